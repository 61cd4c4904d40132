package com.emc.documentum.rest.controller;

import com.emc.documentum.rest.validation.binding.CustomPropertyEditorRegistrar;

import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

/**
 * Provide convenient methods for set {@link CustomPropertyEditorRegistrar}
 * <p/>
 * All the controller extends {@link AbstractController} will use
 * {@link CustomPropertyEditorRegistrar} to convert the request value.
 */
public class AbstractController {
    /**
     * Each controller instance gets its own registrar, shared by every request that controller
     * handles.
     */
    private CustomPropertyEditorRegistrar editorRegistrar = new CustomPropertyEditorRegistrar();

    /**
     * Spring calls this for each data binder created for this controller, so the custom editors
     * are in place before request values are converted.
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        editorRegistrar.registerCustomEditors(binder);
    }

}
