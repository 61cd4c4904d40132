<?xml version="1.0" encoding="UTF-8"?>
<!-- EXProc proposed steps. -->
<p:library xmlns:p="http://www.w3.org/ns/xproc" xmlns:pxp="http://exproc.org/proposed/steps"
           version="1.0">

  <p:declare-step type="pxp:unzip">
    <p:output port="result"/>
    <p:option name="href" required="true"/>
    <p:option name="file"/>
    <p:option name="content-type" select="'application/xml'"/>
  </p:declare-step>

</p:library>
