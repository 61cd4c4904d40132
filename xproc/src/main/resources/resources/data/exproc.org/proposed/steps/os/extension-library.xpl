<?xml version="1.0" encoding="UTF-8"?>
<!-- EXProc operating-system steps. -->
<p:library xmlns:p="http://www.w3.org/ns/xproc" xmlns:os="http://exproc.org/proposed/steps/os"
           version="1.0">

  <p:declare-step type="os:info">
    <p:output port="result"/>
  </p:declare-step>

  <p:declare-step type="os:cwd">
    <p:output port="result"/>
  </p:declare-step>

  <p:declare-step type="os:env">
    <p:output port="result"/>
  </p:declare-step>

</p:library>
