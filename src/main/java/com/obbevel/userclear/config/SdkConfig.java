/*
 * Holds the service base URL in a public, mutable static field.
 */
package com.obbevel.userclear.config;

public class SdkConfig {

    public static String baseUrl = "https://sdk.example/";

}
