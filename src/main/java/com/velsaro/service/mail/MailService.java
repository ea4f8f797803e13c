/*
 * Builds and sends MIME mails through the injected JavaMailSender. Each public method creates a
 * fresh message and fills sender, CC, recipients, subject and HTML body via newMimeMessageHelper.
 * It then adds attachments or an inline resource taken from local files, URLs, streams, byte
 * arrays or uploaded files, and sends. Paths starting with StarterConstants.HTTP are read through
 * netWorkFileToInputStream. Failures are caught and logged, and the method returns false instead
 * of throwing.
 */
package com.velsaro.service.mail;

import com.velsaro.service.constant.StarterConstants;
import com.velsaro.tool.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.web.multipart.MultipartFile;

/**
 * Mail服务
 */
@Slf4j
public class MailService {
    /**
     * Creates every MimeMessage and sends it; nothing is kept between calls.
     */
    private final JavaMailSender mailSender;

    /**
     * Supplies the username used both as the From address and as a CC recipient, plus the sender's
     * personal name.
     */
    private final MailProperties mailProperties;

    public MailService(JavaMailSender mailSender, MailProperties mailProperties) {
        this.mailSender = mailSender;
        this.mailProperties = mailProperties;
    }

    /**
     * 发送普通信息邮件
     * @param subject 主题
     * @param content 内容
     * @param to 接受人
     * @return 是否成功
     */
    public boolean sendSimpleEmail(String subject, String content, String... to) {
        // Even the plain variant goes through the multipart helper, so the content is sent as
        // HTML; success is logged at warn level.
        MimeMessage message = mailSender.createMimeMessage();
        try {
            newMimeMessageHelper(message, subject, content, to);
            mailSender.send(message);
            log.warn("普通邮件已经发送成功！");
            return true;
        } catch (Exception e) {
            log.error("发送普通邮件时发生异常！", e);
        }
        return false;
    }


    /**
     * 发送带附件的邮件
     * @param subject 主题
     * @param content 内容
     * @param fileName 文件名称
     * @param filePath 文件路径
     * @param to 接受人
     * @return 是否成功
     */
    public boolean sendAttachmentsEmailFileName(String subject, String content, String fileName, String filePath, String... to) {
        // Without a fileName, the text after the last "/" or platform separator is used, e.g.
        // "/tmp/report.pdf" gives "report.pdf".
        fileName = StringUtil.isNotBlank(fileName)?fileName:filePath.substring(Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf(File.separator)) + 1);
        // For a remote path the stream is handed to the stream overload, which returns the result;
        // try-with-resources closes the stream after sending, and any exception here also yields
        // false.
        if(filePath.startsWith(StarterConstants.HTTP)){
            try (InputStream inputStream = netWorkFileToInputStream(filePath)) {
                return sendAttachmentsEmail(subject,content,fileName,inputStream,to);
            }catch (Exception e) {
                log.error("发送带附件的邮件时发生异常！", e);
                return false;
            }
        }
        MimeMessage message = mailSender.createMimeMessage();
        try {
            MimeMessageHelper helper = newMimeMessageHelper(message, subject, content, to);
            // A local path is attached as a file resource; a missing or unreadable file surfaces
            // as an exception caught below, giving false.
            FileSystemResource file = new FileSystemResource(new File(filePath));
            helper.addAttachment(fileName, file);
            mailSender.send(message);
            log.warn("带附件的邮件已经发送。");
            return true;
        } catch (Exception e) {
            log.error("发送带附件的邮件时发生异常！", e);
        }
        return false;
    }

    /**
     * 发送带附件的邮件
     * @param subject 主题
     * @param content 内容
     * @param filePath 文件路径
     * @param to 接受人
     * @return 是否成功
     */
    public boolean sendAttachmentsEmail(String subject, String content, String filePath, String... to) {
        // Passing null as the name makes sendAttachmentsEmailFileName derive it from the last path
        // segment.
        return sendAttachmentsEmailFileName(subject,content,null ,filePath,to);
    }
    /**
     * 发送带多附件的邮件
     * @param subject 主题
     * @param content 内容
     * @param filePaths 文件路径
     * @param to 接受人
     * @return 是否成功
     */
    public boolean sendAttachmentsEmail(String subject, String content, String filePaths[], String... to){
        MimeMessage message = mailSender.createMimeMessage();
        try {
            MimeMessageHelper helper = newMimeMessageHelper(message, subject, content, to);
            for (String filePath : filePaths) {
                // Names always come from the path, using the same last-segment rule as
                // sendAttachmentsEmailFileName; there is no way to override them here.
                String fileName = filePath.substring(Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf(File.separator)) + 1);
                if(filePath.startsWith(StarterConstants.HTTP)){
                    // Each remote file is read fully into memory and its stream closed before the
                    // next path; continue skips the local-file branch. A failure on any one path
                    // aborts the whole mail, so nothing is sent.
                    try (InputStream inputStream = netWorkFileToInputStream(filePath)) {
                        helper.addAttachment(fileName, new ByteArrayResource(IOUtils.toByteArray(inputStream)));
                    }
                    continue;
                }
                FileSystemResource file = new FileSystemResource(new File(filePath));
                helper.addAttachment(fileName, file);
            }
            mailSender.send(message);
            log.warn("带多附件的邮件已经发送。");
            return true;
        } catch (Exception e) {
            log.error("发送带多附件的邮件时发生异常！", e);
        }
        return false;
    }

    /**
     * Returns an open stream the caller must close, or null. A plain openStream is tried first.
     * Only when the IOException message contains StarterConstants.HTTP_ERROR_STATUS_403 is the
     * request retried over HttpURLConnection, with the BROWSER_IDENT header, a GET method and
     * MAIL_CONNECT_TIMEOUT. A malformed URL, any other IOException or a failed retry returns null
     * after printing the stack trace.
     */
    public static InputStream netWorkFileToInputStream(String filePath) {
       try {
            URL url = new URL(filePath);
            return url.openStream();
        } catch (IOException e) {
            if(e.getMessage().contains(StarterConstants.HTTP_ERROR_STATUS_403)){
                try {
                    URL url = new URL(filePath);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setRequestProperty(StarterConstants.BROWSER_IDENT, StarterConstants.BROWSER_IDENT_SAFARI);
                    conn.setDoInput(true);
                    conn.setRequestMethod(StarterConstants.GET);
                    conn.setConnectTimeout(StarterConstants.MAIL_CONNECT_TIMEOUT);
                    return conn.getInputStream();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送带附件的邮件
     * @param subject 主题
     * @param content 内容
     * @param fileName 文件的名字
     * @param inputStream 文件流
     * @param to 接受人
     * @return 是否成功
     */
    public boolean sendAttachmentsEmail(String subject, String content, String fileName, InputStream inputStream, String... to) {
        MimeMessage message = mailSender.createMimeMessage();
        try {
            MimeMessageHelper helper = newMimeMessageHelper(message, subject, content, to);
            // The stream is read to its end into memory but not closed here; closing stays with
            // the caller, as sendAttachmentsEmailFileName does.
            helper.addAttachment(fileName, new ByteArrayResource(IOUtils.toByteArray(inputStream)));
            mailSender.send(message);
            log.warn("带附件的邮件已经发送。");
            return true;
        } catch (Exception e) {
            log.error("发送带附件的邮件时发生异常！", e);
        }
        return false;
    }


    /**
     * 发送带附件的邮件
     * @param subject 主题
     * @param content 内容
     * @param fileName 文件名称
     * @param bytes 文件字节
     * @param to 接受人
     * @return 是否成功
     */
    public boolean sendAttachmentsEmail(String subject, String content, String fileName, byte[] bytes, String... to) {
        MimeMessage message = mailSender.createMimeMessage();
        try {
            MimeMessageHelper helper = newMimeMessageHelper(message, subject, content, to);
            helper.addAttachment(fileName, new ByteArrayResource(bytes));
            mailSender.send(message);
            log.warn("带附件的邮件已经发送。");
            return true;
        } catch (Exception e) {
            log.error("发送带附件的邮件时发生异常！", e);
        }
        return false;
    }

    /**
     * 发送带多附件的邮件
     * @param subject 主题
     * @param content 内容
     * @param fileNames 文件的名字
     * @param inputStreams 文件流
     * @param to 接受人
     * @return 是否成功
     */
    public boolean sendAttachmentsEmail(String subject, String content, String[] fileNames, InputStream[] inputStreams, String... to) {
        MimeMessage message = mailSender.createMimeMessage();
        try {
            MimeMessageHelper helper = newMimeMessageHelper(message, subject, content, to);
            // Names and streams are paired by index and the loop runs over inputStreams, so
            // fileNames needs at least as many entries; a shorter array throws
            // ArrayIndexOutOfBoundsException, which is caught and returns false.
            for(int i=0; i<inputStreams.length; i++){
                helper.addAttachment(fileNames[i], new ByteArrayResource(IOUtils.toByteArray(inputStreams[i])));
            }
            mailSender.send(message);
            log.warn("带附件的邮件已经发送。");
            return true;
        } catch (Exception e) {
            log.error("发送带附件的邮件时发生异常！", e);
        }
        return false;
    }

    /**
     * 发送带多附件的邮件
     * @param subject 主题
     * @param content 内容
     * @param fileNames 文件的名字
     * @param bytes 文件流 bytes
     * @param to 接受人
     * @return 是否成功
     */
    public boolean sendAttachmentsEmail(String subject, String content, String[] fileNames, List<byte[]> bytes, String... to) {
        MimeMessage message = mailSender.createMimeMessage();
        try {
            MimeMessageHelper helper = newMimeMessageHelper(message, subject, content, to);
            // Same pairing by index as the stream variant, driven by the size of the byte list.
            for(int i=0; i<bytes.size(); i++){
                helper.addAttachment(fileNames[i], new ByteArrayResource(bytes.get(i)));
            }
            mailSender.send(message);
            log.warn("带附件的邮件已经发送。");
            return true;
        } catch (Exception e) {
            log.error("发送带附件的邮件时发生异常！", e);
        }
        return false;
    }

    /**
     * 发送带附件的邮件
     * @param subject 主题
     * @param content 内容
     * @param multipartFile 文件
     * @param to 接受人
     * @return 是否成功
     */
    public boolean sendAttachmentsEmail(String subject, String content, MultipartFile multipartFile, String... to) {
        MimeMessage message = mailSender.createMimeMessage();
        try {
            MimeMessageHelper helper = newMimeMessageHelper(message, subject, content, to);
            // The attachment keeps the filename reported by the client for the upload.
            helper.addAttachment(multipartFile.getOriginalFilename(), new ByteArrayResource(multipartFile.getBytes()));
            mailSender.send(message);
            log.warn("带附件的邮件已经发送。");
            return true;
        } catch (Exception e) {
            log.error("发送带附件的邮件时发生异常！", e);
        }
        return false;
    }

    /**
     * 发送带附件的邮件
     * @param subject 主题
     * @param content 内容
     * @param multipartFiles 文件列表
     * @param to 接受人
     * @return 是否成功
     */
    public boolean sendAttachmentsEmail(String subject, String content, List<MultipartFile> multipartFiles, String... to) {
        MimeMessage message = mailSender.createMimeMessage();
        try {
            MimeMessageHelper helper = newMimeMessageHelper(message, subject, content, to);
            // An empty list still sends the mail, just without attachments.
            for (MultipartFile multipartFile : multipartFiles) {
                helper.addAttachment(multipartFile.getOriginalFilename(), new ByteArrayResource(multipartFile.getBytes()));
            }
            mailSender.send(message);
            log.warn("带附件的邮件已经发送。");
            return true;
        } catch (Exception e) {
            log.error("发送带附件的邮件时发生异常！", e);
        }
        return false;
    }

    private MimeMessageHelper newMimeMessageHelper(MimeMessage message, String subject, String content, String... to) throws Exception {
        // The sender's own username is added as CC on every message; it is set on the message
        // directly before the helper wraps it, and InternetAddress.parse accepts a comma-separated
        // list.
        message.addRecipients(MimeMessage.RecipientType.CC, InternetAddress.parse(mailProperties.getUsername()));
        // Multipart mode is required for addAttachment and addInline to work; the charset comes
        // from StarterConstants.CHARACTER_ENCODING.
        MimeMessageHelper helper = new MimeMessageHelper(message,true,StarterConstants.CHARACTER_ENCODING);
        helper.setFrom(mailProperties.getUsername(),mailProperties.getPersonal());
        helper.setTo(to);
        helper.setSubject(subject);
        // true marks the content as HTML, which inline resources need so the body can reference
        // them.
        helper.setText( content ,true);
        return helper;
    }

    /**
     * 发送嵌入静态资源的邮件
     * @param subject 主题
     * @param content 邮件内容，需要包含key
     * @param rscPath 嵌入静态资源路径
     * @param rscId 嵌入静态资源ID,需要与邮件内容中的key呼应
     * @param to 接受人
     * @return 是否成功
     */
    public boolean sendInlineResourceEmail(String subject, String content,String rscPath, String rscId,String... to) {
        MimeMessage message = mailSender.createMimeMessage();
        try {
            MimeMessageHelper helper = newMimeMessageHelper(message, subject, content, to);
            //header中属性的值：需要跟邮件内容中的id一致
            FileSystemResource res = new FileSystemResource(new File(rscPath));
            // The HTML content refers to this resource as cid: followed by rscId; a local file
            // path is the only source supported here.
            helper.addInline(rscId, res);
            mailSender.send(message);
            log.warn("嵌入静态资源的邮件已经发送。");
            return true;
        } catch (Exception e) {
            log.error("发送嵌入静态资源的邮件时发生异常！", e);
        }
        return false;
    }

}
