// Stand-in for the repository client library: the rich text service over the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfFormat;
import com.documentum.fc.client.IDfService;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.services.richtext.IRichText;
import com.documentum.services.richtext.IRichTextFilter;
import com.documentum.services.richtext.IRichTextManager;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Rich text values of an object's attribute, kept as dmc_richtext objects (parent_id, attribute_name): the
 * body is page 0 of the content, each image a further page; an image is referred to as "image:PAGE.EXT" and
 * an anchor to another object as "anchor:ID". Filters are handed to the caller's code as given.
 */
final class RichTextService implements IRichTextManager, IDfService {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final IDfSessionManager m_sessionManager;

    RichTextService(IDfSessionManager sessionManager) {
        m_sessionManager = sessionManager;
    }

    public IRichText createRichText(String attrName, IDfSysObject parent) throws DfException {
        Session s = (Session) parent.getSession();
        SysObject rt = (SysObject) s.newObject("dmc_richtext");
        rt.setString("object_name", attrName);
        rt.setString("attribute_name", attrName);
        rt.setId("parent_id", parent.getObjectId());
        rt.setString("a_is_hidden", "T");
        rt.save();
        return new RichText(rt);
    }

    public IRichText getRichText(String attrName, IDfId parentId) throws DfException {
        for (Repository r : Repository.all()) {
            for (Repository.Rec rec : r.all("dmc_richtext")) {
                if (rec.str("parent_id").equalsIgnoreCase(parentId.getId()) && rec.str("attribute_name").equals(attrName)) {
                    IDfSession s = m_sessionManager.getSession(r.getName());
                    return new RichText((SysObject) s.getObject(new DfId(rec.id)));
                }
            }
        }
        return null;
    }

    public IDfList getRichTextObjects(IDfId parentId) throws DfException {
        DfList out = new DfList();
        for (Repository r : Repository.all()) {
            for (Repository.Rec rec : r.all("dmc_richtext")) {
                if (rec.str("parent_id").equalsIgnoreCase(parentId.getId())) {
                    IDfSession s = m_sessionManager.getSession(r.getName());
                    out.append(new RichText((SysObject) s.getObject(new DfId(rec.id))));
                }
            }
        }
        return out;
    }

    static final class RichText implements IRichText {
        private final SysObject m_object;

        RichText(SysObject object) {
            m_object = object;
        }

        public IDfFormat getContentType() throws DfException {
            String f = m_object.getContentType();
            return m_object.getSession().getFormat(f.length() == 0 ? "html" : f);
        }

        public void setContentType(String format) throws DfException {
            m_object.setString("a_content_type", format);
        }

        public String getContent(Object filter) throws DfException {
            return m_object.getPageCount() == 0 ? "" : new String(m_object.contentBytes(null, 0, null), UTF8);
        }

        public void setContent(String body, IRichTextFilter filter) throws DfException {
            String format = m_object.getContentType().length() == 0 ? "html" : m_object.getContentType();
            m_object.setContentBytes((body == null ? "" : body).getBytes(UTF8), format, 0);
            m_object.save();
        }

        public String appendImage(ByteArrayOutputStream image, String extension) throws DfException {
            int page = Math.max(m_object.getPageCount(), 1);
            m_object.addRendition(image.toByteArray(), extension, page, "image");
            m_object.save();
            return generateImgSrc(page, extension);
        }

        public String appendImage(String src) {
            return src;
        }

        public String generateImgSrc(int page, String extension) {
            return "image:" + page + "." + extension;
        }

        public Integer getImageId(String src) {
            if (src == null || !src.startsWith("image:")) {
                return null;
            }
            String n = src.substring("image:".length());
            return Integer.valueOf(n.indexOf('.') > 0 ? n.substring(0, n.indexOf('.')) : n);
        }

        public String getImageFormat(String src) {
            return src == null || src.lastIndexOf('.') < 0 ? "" : src.substring(src.lastIndexOf('.') + 1);
        }

        public String getImage(Object filter, Integer imageId) {
            return imageId == null ? null : "image:" + imageId;
        }

        public IDfId getImageObjectId(Integer imageId) throws DfException {
            return m_object.getObjectId();
        }

        public IDfId getImageObjectId(int imageId) throws DfException {
            return m_object.getObjectId();
        }

        public String appendAnchorId(IDfId id) {
            return "anchor:" + id.getId();
        }

        public IDfId getAnchorId(String href) {
            return href != null && href.startsWith("anchor:") ? new DfId(href.substring("anchor:".length())) : null;
        }
    }
}
