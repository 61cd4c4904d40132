/*
 * Runs a security tool command with the key paths, the password and JCE settings built from the
 * crypto and secure random attributes. For the "generate" command it first guards the key files.
 * Without overwrite it stops if either key file already exists. With overwrite it makes sure both
 * files and their folders exist. The tool's returned string is stored in the Ant property named by
 * var when var is non-empty.
 */
package com.emc.documentum.xml.dds.ant.task;

import com.emc.documentum.xml.dds.configuration.baseline.security.JCESettings;
import com.emc.documentum.xml.dds.tool.SecurityTool;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * 
 * This task runs the security tool: it generates key files or encodes/decodes a password.
 */
public class SecurityToolTask extends Task
{
    /**
     * Compared here only against "generate". Any other value, including null, skips the key file
     * checks and goes straight to the tool.
     */
    private String command;

    private String privateKeyPath;

    private String publicKeyPath;

    private String password;

    private String cryptoTransformation;

    private String cryptoProvider;

    private String secureRandomAlgorithm;

    private String secureRandomProvider;

    private String var;

    /**
     * Only consulted for the "generate" command.
     */
    private boolean overwrite;
    
    /**
     * Runs the given security tool command.
     */
    public void execute()
    {
        //check if the key file paths exist.
        if (command != null && command.equals("generate"))
        {
            // Both checks are assigned before the test, so each existing file logs its own warning
            // rather than the first one hiding the second.
            if (!overwrite)
            {
                boolean existsPrivate = checkExists(privateKeyPath,"./DDSPrivateKey.dat");
                boolean existsPublic = checkExists(publicKeyPath,"./DDSPublicKey.dat");
                if (existsPrivate || existsPublic) {
                    // Returning here skips the tool entirely, so no keys are generated and the var
                    // property is left unset.
                    return;
                }
            }
            else
            {
                // Create the files if they don't exist
                File privateKeyFile = new File(pathOrDefault(privateKeyPath, SecurityTool.DEFAULT_PRIVATE_KEY_PATH));
                // With overwrite set, an unset or empty path falls back to its default in the
                // working directory, as in the check above.
                File publicKeyFile = new File(pathOrDefault(publicKeyPath, SecurityTool.DEFAULT_PUBLIC_KEY_PATH));
                // getParentFile is null for a bare name such as "key.dat", which is why the folder
                // creation below is guarded.
                File privateKeyFolder = privateKeyFile.getParentFile();
                File publicKeyFolder = publicKeyFile.getParentFile();
                if (!privateKeyFile.exists())
                {
                    try
                    {
                        if (privateKeyFolder != null) {
                            privateKeyFolder.mkdirs();
                        }
                        // This leaves an empty file. If the folders could not be made,
                        // createNewFile throws and the task fails naming the absolute path.
                        privateKeyFile.createNewFile();
                    }
                    catch (IOException e)
                    {
                        throw new BuildException("Could not create private key file : "+privateKeyFile.getAbsolutePath());
                    }
                }
                if (!publicKeyFile.exists())
                {
                    try
                    {
                        if (publicKeyFolder != null) {
                            publicKeyFolder.mkdirs();
                        }
                        publicKeyFile.createNewFile();
                    }
                    catch (IOException e)
                    {
                        throw new BuildException("Could not create public key file : "+publicKeyFile.getAbsolutePath());
                    }
                }
            }
            
        }
        // Every attribute is copied even when unset, so missing values are passed on as null.
        JCESettings jceSettings = new JCESettings();
        jceSettings.getCrypto().setTransformation(cryptoTransformation);
        
        jceSettings.getCrypto().setProvider(cryptoProvider);
        jceSettings.getSecureRandom().setAlgorithm(secureRandomAlgorithm);
        jceSettings.getSecureRandom().setProvider(secureRandomProvider);
        
        String encrypted = SecurityTool.doTool(command, privateKeyPath, publicKeyPath, password, jceSettings);
        
        // A null or empty var discards the result; the tool call has already run either way.
        if (var != null && !"".equals(var))
        {
            getProject().setProperty(var, encrypted);
        }
    }
    
    /**
     * Resolves the default for an unset path, logs a warning through the project when the file
     * exists, and reports whether it does.
     */
    private boolean checkExists(final String path, final String defaultPath)
    {
        String pathCopy = pathOrDefault(path, defaultPath);
        if (new File(pathCopy).exists())
        {
            getProject().log("Path \"" + pathCopy + "\" already exists. Not generating any keys",Project.MSG_WARN);
            return true;
        }
        return false;
    }

    /**
     * A null and an empty string are treated the same, e.g. privateKeyPath "" resolves to the
     * given default.
     */
    private static String pathOrDefault(final String path, final String defaultPath)
    {
        return path == null || "".equals(path) ? defaultPath : path;
    }

    public String getCommand()
    {
        return command;
    }

    public void setCommand(String command)
    {
        this.command = command;
    }
    
    public String getPrivateKeyPath()
    {
        return privateKeyPath;
    }

    
    public void setPrivateKeyPath(String privateKeyPath)
    {
        this.privateKeyPath = privateKeyPath;
    }

    
    public String getPublicKeyPath()
    {
        return publicKeyPath;
    }

    
    public void setPublicKeyPath(String publicKeyPath)
    {
        this.publicKeyPath = publicKeyPath;
    }

    
    public String getPassword()
    {
        return password;
    }

    
    public void setPassword(String password)
    {
        this.password = password;
    }

    
    public String getCryptoTransformation()
    {
        return cryptoTransformation;
    }

    
    public void setCryptoTransformation(String cryptoTransformation)
    {
        this.cryptoTransformation = cryptoTransformation;
    }

    
    public String getCryptoProvider()
    {
        return cryptoProvider;
    }

    
    public void setCryptoProvider(String cryptoProvider)
    {
        this.cryptoProvider = cryptoProvider;
    }

    
    public String getSecureRandomAlgorithm()
    {
        return secureRandomAlgorithm;
    }

    
    public void setSecureRandomAlgorithm(String secureRandomAlgorithm)
    {
        this.secureRandomAlgorithm = secureRandomAlgorithm;
    }

    
    public String getSecureRandomProvider()
    {
        return secureRandomProvider;
    }

    
    public void setSecureRandomProvider(String secureRandomProvider)
    {
        this.secureRandomProvider = secureRandomProvider;
    }

    public String getVar()
    {
        return var;
    }
    
    public void setVar(String var)
    {
        this.var = var;
    }

    
    public boolean isOverwrite()
    {
        return overwrite;
    }
    
    
    public void setOverwrite(boolean overwrite)
    {
        this.overwrite = overwrite;
    }
    
}
