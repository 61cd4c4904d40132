/*
 * Gives tests the sample processes as classpath streams, plus an engine that resolves hrefs to
 * files in the same folder. The engine uses default options and keeps its state files in the
 * folder the caller passes.
 */
package com.emc.documentum.xml.le;

import com.emc.documentum.xml.le.engine.LogicEngine;
import com.emc.documentum.xml.le.engine.LogicEngineFactory;
import com.emc.documentum.xml.le.options.ProcessOptions;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.io.File;

/** The sample processes of the tests (src/test/resources/processes) and an engine over them. */
final class Processes {
    private Processes() {
    }

    static File folder() throws Exception {
        // Derives the folder from pump.xml's URL; this needs the resources to be plain files,
        // since new File accepts only a file URI.
        return new File(Processes.class.getResource("/processes/pump.xml").toURI()).getParentFile();
    }

    static XmlInput input(String name) {
        return new XmlInput(Processes.class.getResourceAsStream("/processes/" + name));
    }

    static LogicEngine engine(File stateDir) throws Exception {
        return LogicEngineFactory.newInstance().newLogicEngine(ProcessOptions.defaultOptions(),
            new FileResolver(folder()), new FileStateManager(stateDir));
    }
}
