package com.emc.documentum.xml.xproc.util.impl;

/*synthetic*/class JaxenXPathUtil$1 {
}
