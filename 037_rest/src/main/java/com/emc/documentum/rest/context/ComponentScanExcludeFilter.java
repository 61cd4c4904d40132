package com.emc.documentum.rest.context;

import java.io.IOException;

import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Controller;

/**
 * Exclude filter that never excludes components which are not controllers; other classes are checked by the
 * resource exclude filter.
 */
public class ComponentScanExcludeFilter extends ResourceExcludeFilter{

  /*
   * (non-Javadoc)
   * 
   * @see com.emc.documentum.rest.context.ResourceExcludeFilter#match(org.springframework.core.type.classreading.
   * MetadataReader , org.springframework.core.type.classreading.MetadataReaderFactory)
   */
  @Override
  public boolean match(MetadataReader metadataReader, MetadataReaderFactory metadataReaderFactory)
    throws IOException{
    // keep @Component beans that are not @Controller
    if(isAnnotatedComponentNotController(metadataReader))
      return false;

    // Controllers, and classes without @Component, fall through to the resource exclude filter's
    // rule.
    return super.match(metadataReader, metadataReaderFactory);
  }

  private boolean isAnnotatedComponentNotController(MetadataReader metadataReader){
    return metadataReader.getAnnotationMetadata().isAnnotated(Component.class.getName())
      && !metadataReader.getAnnotationMetadata().isAnnotated(Controller.class.getName());
  }
}
