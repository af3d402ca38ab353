/*
 * Guesses a file's type from its first bytes. The static table maps uppercase hex prefixes to type
 * names. getFileType reads up to ten bytes, turns them into a lowercase hex code with bytesToHex,
 * and returns the type of the first key that is a prefix of that code or has the code as its
 * prefix. An open or read failure is printed and gives null, as does a header that matches no key.
 * The table is filled once during class initialization and is only read afterwards.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 描述：文件类型判断工具类
 * <p>原理：根据获取文件的标头 并与相关类型的文件进行匹配
 */

public class FileTypeUtils {

    /**
     * 文件签名标头 存储所有相关类型标头数据
     */
    private static final Map<String, String> headerSignatures = new HashMap<>();

    /**
     * Private so that the class is used only through its static methods.
     */
    private FileTypeUtils() {
    }

    static {
        initSignatures();
    }

    private static void initSignatures() {
        headerSignatures.put("FFD8FF", "jpg");
        headerSignatures.put("89504E47", "png");
        headerSignatures.put("47494638", "gif");
        headerSignatures.put("49492A00", "tif");
        headerSignatures.put("424D", "bmp");
        headerSignatures.put("41433130", "dwg"); // CAD
        headerSignatures.put("38425053", "psd");
        headerSignatures.put("7B5C727466", "rtf");
        headerSignatures.put("3C3F786D6C", "xml");
        headerSignatures.put("68746D6C3E", "html");
        headerSignatures.put("44656C69766572792D646174", "eml"); // 邮件
        headerSignatures.put("CFAD12FEC5FD746F", "dbx"); // Outlook Express
        headerSignatures.put("2142444E", "pst"); // Outlook
        headerSignatures.put("D0CF11E0", "xls/doc");
        headerSignatures.put("5374616E64617264204A", "mdb");
        headerSignatures.put("FF575043", "wpd");// Wordperfect
        headerSignatures.put("252150532D41646F6265", "eps/ps");
        headerSignatures.put("255044462D312E", "pdf");
        headerSignatures.put("E3828596", "pwl");
        headerSignatures.put("504B0304", "zip");
        headerSignatures.put("52617221", "rar"); // WinRAR
        headerSignatures.put("57415645", "wav");
        headerSignatures.put("41564920", "avi");
        headerSignatures.put("2E7261FD", "ram");
        headerSignatures.put("2E524D46", "rm");
        headerSignatures.put("000001BA", "mpg");
        headerSignatures.put("000001B3", "mpg");
        headerSignatures.put("6D6F6F76", "mov");
        headerSignatures.put("3026B2758E66CF11", "asf");
        headerSignatures.put("4D546864", "mid"); // MIDI
    }

    /**
     * 根据文件字节数组 获取文件标头HEX（转十六进制）
     */
    private static String bytesToHex(byte[] src) {
        StringBuilder builder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }

        int v;
        for (byte aSrc : src) {
            // Masking with 0xFF maps a negative byte to 0 to 255, and a one-digit result gets a
            // leading zero, so each byte adds exactly two characters: a byte of 10 becomes "0a".
            v = aSrc & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                builder.append(0);
            }
            builder.append(hv);
        }
        return builder.toString();
    }


    /**
     * 根据已有文件的头标 匹配文件标头库 获取文件类型
     *
     * @param filePath 文件路径
     */
    public static String getFileType(String filePath) {

        FileInputStream is = null;

        try {
            is = new FileInputStream(filePath);
            byte[] b = new byte[10];
            // The read count is ignored, so for a short file the unread positions stay zero and
            // show up as "00" pairs. The code is always 20 hex characters long.
            is.read(b, 0, b.length);
            String fileCode = bytesToHex(b);
            Set<String> keySet = headerSignatures.keySet();
            // HashMap iteration order is unspecified, so when several keys match, which type is
            // returned is not fixed.
            for (String key : keySet) {
                // Both sides are lowercased so that the uppercase keys can match. A key longer
                // than the 20-character code matches when it starts with the code.
                if (key.toLowerCase().startsWith(fileCode.toLowerCase())
                        || fileCode.toLowerCase().startsWith(key.toLowerCase())) {
                    return headerSignatures.get(key);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
