/*
 * Rewrites img and a tags in rich text as it is output, swapping repository URNs for URLs built
 * from templates, and can copy each referenced image into the RichText object's content list. The
 * constructor reads the templates and the transfer flag from the current service context's
 * RichTextProfile, or uses defaults. onTag then sends each tag to processImg or processAnchor,
 * which change the attribute map in place. Transferred images sit in the content list at page
 * number minus one, and any gaps are filled with null.
 */
package com.emc.documentum.fs.rt.impl.richtext;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfProperties;
import com.documentum.services.richtext.IRichText;
import com.documentum.services.richtext.IRichTextFilter;
import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.FileContent;
import com.emc.documentum.fs.datamodel.core.profiles.RichTextProfile;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.impl.ContentFactory;
import com.emc.documentum.fs.rt.impl.ContentTransformationException;

import java.util.List;

public class RichTextOutputFilter implements IRichTextFilter
{

    /**
     * May hold the placeholders {objectid}, {pagenumber}, {ext} and {position}, which are filled
     * in per image.
     */
    private String imageUrlTemplate;

    private String anchorUrlTemplate;

    /**
     * When true, each repository image is also added to richTextObject's contents.
     */
    private boolean transferContent;

    private RichText richTextObject;

    public RichTextOutputFilter(RichText richTextObject)
    {
        this.richTextObject = richTextObject;
        //Get a handle to the Context
        IServiceContext ctxt = ContextFactory.getInstance().getContext();
        //Get the profile
        RichTextProfile richTextProfile = ctxt.getProfile(RichTextProfile.class);
        if (richTextProfile != null)
        {
            imageUrlTemplate = richTextProfile.getImageUrlTemplate();
            anchorUrlTemplate = richTextProfile.getAnchorUrlTemplate();
            transferContent = richTextProfile.isTransferContent();
            if (imageUrlTemplate == null)
            {
                // The default depends on the transfer flag: with transfer, the src names the
                // image's position in the content list, so page 3 gives "cid:2".
                imageUrlTemplate = transferContent ? "cid:{position}" : "/{objectid}/{pagenumber}/{ext}";
            }
            if (anchorUrlTemplate == null)
                anchorUrlTemplate = "{objectid}";
        }
        else
        {
            // With no profile, transfer is on but the image URL still uses the object path form
            // rather than cid.
            imageUrlTemplate = "/{objectid}/{pagenumber}/{ext}";
            anchorUrlTemplate = "{objectid}";
            transferContent = true;
        }

    }

    /**
     * Returns the same attributes map it was given, after any in-place changes; tags other than
     * img and a pass through untouched.
     */
    public IDfProperties onTag(IRichText iRichText, String tag, IDfProperties attributes)
    {
        if (tag.equals("img"))
        {
            processImg(attributes, iRichText);
        }
        else if (tag.equals("a"))
        {
            processAnchor(attributes, iRichText);
        }
        return attributes;
    }

    public String onBodyTag(IRichText iRichText, String tag, String body)
    {
        return body;
    }

    private void processImg(IDfProperties attributeMap, IRichText iRichText)
    {

        try
        {
            String srcValue = attributeMap.getString("src");

            // Only src values with the repository prefix are rewritten; other images keep their
            // src.
            if (srcValue.startsWith("documentum:/"))
            {

                //Documentum URN
                Integer pageNumber=iRichText.getImageId(srcValue);
                // Gives a zero-based index from the one-based page number, so page 1 maps to
                // position 0.
                Integer index=pageNumber-1;
                String ext = iRichText.getImageFormat(srcValue);

                //Retrieve the objectId from the iRichText object
                IDfId richTextId = iRichText.getImageObjectId(pageNumber);
                String imageUrl = imageUrlTemplate;

                // Each placeholder is replaced only if the template contains it; for
                // "/{objectid}/{pagenumber}/{ext}" with page 2 and ext "gif", the result is
                // "/<id>/2/gif".
                if (imageUrlTemplate.contains("{objectid}"))
                {
                    imageUrl = imageUrl.replace("{objectid}", richTextId.toString());
                }

                if (imageUrlTemplate.contains("{pagenumber}"))
                {
                    imageUrl = imageUrl.replace("{pagenumber}", pageNumber.toString());
                }

                if (imageUrlTemplate.contains("{ext}"))
                {
                    imageUrl = imageUrl.replace("{ext}", ext);
                }

                if (imageUrlTemplate.contains("{position}"))
                {
                    imageUrl = imageUrl.replace("{position}", index.toString());
                }

                //We replace the old src value with our server location
                attributeMap.put("src", imageUrl);
                // The class attribute keeps the object id, page and extension even when the src
                // template drops some of them.
                attributeMap.put("class",
                        "objectid="+richTextId.toString()+"&pagenumber="+pageNumber+"&ext="+ext);
                //put the the image into the content array of RichText
                if (transferContent)
                {
                   String serverfilePath = iRichText.getImage(null, pageNumber);
                   String format = iRichText.getImageFormat(srcValue);
                   List<Content> contents = richTextObject.getContents();
                   int start=contents.size();
                   // Pads the list with nulls so that set(index) is in range; for size 2 and index
                   // 4, it adds nulls at 2, 3 and 4, giving size 5.
                   if(start<=index)
                   {
                       for(int i=start;i<=index;i++)
                       {
                           contents.add(i,null);
                       }
                   }
                   try
                   {
                       Content fileContent = ContentFactory.getInstance().ctmDefaultTransformation(new FileContent(serverfilePath, format, pageNumber, "", null));
                       contents.set(index, fileContent);
                   }
                   catch(ContentTransformationException e)
                   {
                   // On a failed transformation the slot stays null, or keeps any earlier value,
                   // and processing goes on.
                   e.printStackTrace();
                   }

                }

            }

        }
        catch (DfException e)
        {
            // Repository errors are only printed; any attributes already put on the map stay
            // changed.
            e.printStackTrace();
        }
    }

    private void processAnchor(IDfProperties attributes, IRichText iRichText)
    {
        try
        {
            String hrefValue = attributes.getString("href");
            String anchorUrl = anchorUrlTemplate;
            if (hrefValue.startsWith("documentum:/"))
            {
                IDfId objId = iRichText.getAnchorId(hrefValue);
                // The href is rewritten only when the template has {objectid}; otherwise the
                // original URN is kept.
                if (anchorUrlTemplate.contains("{objectid}"))
                {
                    anchorUrl = anchorUrl.replace("{objectid}", objId.toString());
                    attributes.put("href", anchorUrl);
                    attributes.put("class", "objectid:" + objId.toString());
                }
            }

        }
        catch (DfException e)
        {
            e.printStackTrace();
        }

    }
}
