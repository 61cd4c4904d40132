// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.dam.df.transform;

public interface IProfileParameter {
    String getParameterName();
    void setParameterName(String name);
    void setParameterValue(String value);
    String getParameterType();
    void setParameterType(String type);
    String getParameterDataType();
    void setParameterDataType(String type);
    String getParameterLabel();
    void setParameterLabel(String label);
    String getParameterDescription();
    void setParameterDescription(String description);
    String getParameterDefaultValue();
    void setParameterDefaultValue(String value);
    String getParameterDQL();
    void setParameterDQL(String dql);
    boolean isRequired();
    void setRequired(boolean required);
    IParameterRange getRange();
    void setRange(String minValue, String maxValue);
    IParameterListValue[] getList();
    void setList(IParameterListValue[] values);
    IParameterListValue newListEntry(String optionName, String optionValue);
    IParameterDependency getParameterDependency();
    void setParameterDependency(IParameterDependency dependency);
    IParameterDependency newDependency(String action, String relatedParameterName, IParameterListValue[] values);
    IProfileParameter getRelatedProfileParameter();
    void setRelatedProfileParameter(IProfileParameter parameter);
}
