/*
 * Holds constants naming the mod; MOD_ID keys its config and shared damage source.
 */
package com.example.shareddamage;

/**
 * Mod metadata constants.
 */
public class Tags {

    public static final String MOD_ID = "shareddamage";
    public static final String MOD_NAME = "Shared Damage";
    public static final String VERSION = "1.4.0";

    private Tags() {
    }
}
