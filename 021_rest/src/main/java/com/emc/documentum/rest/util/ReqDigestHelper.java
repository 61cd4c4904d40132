package com.emc.documentum.rest.util;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.error.PreConditionFailedException;
import com.emc.documentum.rest.model.PersistentObject;

import java.util.Arrays;
import java.util.List;

import org.springframework.util.DigestUtils;

public class ReqDigestHelper {

    private ReqDigestHelper(){}

    /**
     * Concatenates the MD5 hex digests of the UTF-8 bytes of each value.
     *
     */
    public static String generateDigest(List<String> values) {
        StringBuilder builder = new StringBuilder();
        if (values == null || values.isEmpty()) {
            return builder.toString();
        }

        for (String value : values) {
            DigestUtils.appendMd5DigestAsHex(StringUtil.getUTF8Bytes(value), builder);
        }

        return builder.toString();
    }

    /**
     * When either of the Object or the dfObject or the request digest is null, we do not perform request
     * Digest checking. In other cases, we check the digest calculated from the object id and vstamp of the
     * dfObject with the digest retrieved from the request and throw an exception if it does not match.
     */
    public static void checkReqDigestBeforeUpdate(PersistentObject object, IDfPersistentObject dfObject)
            throws DfException {
        if (object == null || dfObject == null) {
            return;
        }
        if (object.getReqDigest() == null) {
            return;
        }

        // The input order is object ID, then vstamp. Changing the order changes the result, so
        // request digests built the same way would stop matching.
        String digest = ReqDigestHelper.generateDigest(Arrays.asList(dfObject.getObjectId().getId(), String
                .valueOf(dfObject.getVStamp())));
        if (!object.isMatchedWithReqDigest(digest)) {
            throw new PreConditionFailedException();
        }
    }
}
