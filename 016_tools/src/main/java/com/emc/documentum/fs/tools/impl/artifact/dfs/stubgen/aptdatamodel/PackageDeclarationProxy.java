package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel;

import javax.lang.model.element.ElementVisitor;
import javax.lang.model.element.Name;
import javax.lang.model.element.PackageElement;

/**
 * A package declaration that reports what the wrapped one does, unless a subclass overrides its
 * names.
 */
public class PackageDeclarationProxy extends ElementProxy<PackageElement> implements PackageElement {

    public PackageDeclarationProxy(PackageElement packageDeclaration) {
        super(packageDeclaration);
    }

    public Name getQualifiedName() {
        return m_delegate.getQualifiedName();
    }

    public boolean isUnnamed() {
        return m_delegate.isUnnamed();
    }

    public <R, P> R accept(ElementVisitor<R, P> v, P p) {
        return v.visitPackage(this, p);
    }
}
