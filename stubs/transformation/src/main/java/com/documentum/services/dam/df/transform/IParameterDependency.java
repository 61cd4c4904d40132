// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.dam.df.transform;

public interface IParameterDependency {
    String getAction();
    IParameterListValue[] getValuesWithLabels();
}
