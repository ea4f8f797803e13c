/*
 * Prepares Elasticsearch bulk data and sends it through curl. writeOutputStreamEs appends one
 * action line and one document line per object to a byte buffer. writeEs makes sure /esBulk.sh
 * exists, then fills StarterConstants.ES_PUT_BULK_CURL with the first configured URI, the file
 * name and any credentials, and runs the result through ShellUtils. getEndFieldValue reads a named
 * field by reflection and falls back to an empty string.
 */
package com.velsaro.service.utils;

import com.alibaba.fastjson.JSONObject;
import com.velsaro.service.constant.StarterConstants;
import com.velsaro.service.jest.JestProperties;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.ShellUtils;
import com.velsaro.tool.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.springframework.data.elasticsearch.annotations.Document;

public class StarterUtils {

    /**
     * <p>
     * c_use: 给BULK准备数据
     */
    public static void writeOutputStreamEs(Object o, Document annotation, ByteArrayOutputStream outputStream) throws Exception {
        // 获取索引ID
        Class<?> oClazz = o.getClass();
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones; otherwise NoSuchFieldException goes to the caller.
        Field id = oClazz.getDeclaredField(StarterConstants.ID);
        id.setAccessible(true);
        // 生成索引结构
        JSONObject index = new JSONObject();
        JSONObject indexContent = new JSONObject();
        indexContent.put("_index", annotation.indexName());
        // With a blank type on the annotation, the index name is used as _type; for example, index
        // "orders" with no type gives _type "orders".
        indexContent.put("_type", StringUtil.isNotBlank(annotation.type()) ? annotation.type() : annotation.indexName());
        indexContent.put("_id", id.get(o));
        index.put("index", indexContent);
        // 生成上传文档数据
        String content = JSONObject.toJSONString(o).concat("\n");
        // The JSON starts with "{", so a match is never at 0. Only the zone id is dropped; the
        // offset stays, so the instant is the same as saveAll stores.
        if (content.indexOf(StarterConstants.TIME_ZONE_8_SUFFIX) > 0) {
            content = content.replace("[GMT+08:00]", "");
        }
        // Bulk body: an action line, then the document line, each ending in a newline, in UTF-8
        // as the server reads it.
        outputStream.write(index.toJSONString().concat("\n").getBytes(StandardCharsets.UTF_8));
        outputStream.write(content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns whatever ShellUtils.execCmd reports for the curl command.
     */
    public static boolean writeEs(JestProperties jestProperties, String fileName, boolean isLog) {
        createEsShFile();
        String command;
        // Only the first URI is used; an empty list throws IndexOutOfBoundsException.
        String uri = jestProperties.getUris().get(0);
        // Credentials go in only when both are non-blank; otherwise empty strings fill those two
        // placeholders.
        if (StringUtil.isNotBlank(jestProperties.getUsername()) && StringUtil.isNotBlank(jestProperties.getPassword())) {
            command = String.format(StarterConstants.ES_PUT_BULK_CURL, uri, fileName, jestProperties.getUsername(), jestProperties.getPassword());
        } else {
            command = String.format(StarterConstants.ES_PUT_BULK_CURL, uri, fileName, "", "");
        }
        return ShellUtils.execCmd(command, isLog);
    }

    public static void createEsShFile() {
        // Absolute path at the filesystem root; an existing file is left as it is, whatever it
        // contains.
        File file = new File("/esBulk.sh");
        FileWriter writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
                writer = new FileWriter(file);
                writer.write(StarterConstants.ES_PUT_BULK_SH_CONTENT);
                writer.flush();
            }
        } catch (IOException e) {
            // Errors are printed and swallowed, so writeEs still goes on to run its command.
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
                // swallow
            }
        }
    }

    // ---------------------------------------------- utils
    public static Object getEndFieldValue(String endField, Class<?> oClazz, Object object) throws Exception {
        // A blank name or a field BeanUtils.getField cannot find yields an empty string, not null.
        if (StringUtil.isNotBlank(endField)) {
            Field endFieldRef = BeanUtils.getField(oClazz, endField);
            if (endFieldRef != null) {
                endFieldRef.setAccessible(true);
                return endFieldRef.get(object);
            }
        }
        return "";
    }

}
