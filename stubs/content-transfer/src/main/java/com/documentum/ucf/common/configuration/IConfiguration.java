// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.common.configuration;

public interface IConfiguration {
    String getOptionValue(String name);
}
