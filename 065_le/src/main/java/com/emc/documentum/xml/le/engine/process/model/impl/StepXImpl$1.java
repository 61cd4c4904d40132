package com.emc.documentum.xml.le.engine.process.model.impl;
