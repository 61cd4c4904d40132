<?xml version="1.0" encoding="UTF-8"?>
<!-- Lists the server's document packages, then previews the invoice package with the source
     document as variable data into the PDF at the pdf option's href. -->
<p:declare-step name="main" xmlns:p="http://www.w3.org/ns/xproc" xmlns:c="http://www.w3.org/ns/xproc-step"
                xmlns:xprs="http://www.emc.com/documentum/xml/xproc/plugin/xpression" version="1.0">
  <p:input port="source"/>
  <p:output port="result" sequence="true"/>
  <p:option name="pdf" select="'invoice.pdf'"/>
  <xprs:list-document-packages name="packages"/>
  <xprs:preview-pdf name="preview" document-package="Invoice" publish-profile="Preview">
    <p:input port="source"><p:pipe step="main" port="source"/></p:input>
    <p:with-option name="href" select="$pdf"><p:empty/></p:with-option>
  </xprs:preview-pdf>
  <p:identity>
    <p:input port="source">
      <p:pipe step="packages" port="result"/>
      <p:pipe step="preview" port="result"/>
    </p:input>
  </p:identity>
</p:declare-step>
