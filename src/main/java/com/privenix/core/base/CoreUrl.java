package com.privenix.core.base;

public class CoreUrl {

    protected static final String baseUrl = System.getProperty("dinergate.baseUrl", "http://203.0.113.1:8924");
}
