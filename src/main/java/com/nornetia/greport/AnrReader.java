/*
 * Pulls this process's ANR block from the system trace file and reports it only once.
 * readAnrTraces runs cat on /data/anr/traces.txt, and parseTraces keeps the first block whose "Cmd
 * line:" line equals cmdLine. The line read just before that header is saved in the "anr"
 * preferences under "time". A later call that meets the same line returns nothing.
 */
package com.nornetia.greport;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AnrReader {

    /**
     * Shared by all instances. When exec or reading throws an IOException, readAnrTraces returns
     * whatever an earlier call left here.
     */
    private static String lastTrace = "";
    private Context context;
    private String cmdLine;

    public AnrReader(Context context, String cmdLine) {

        this.context = context;
        this.cmdLine = cmdLine;
    }

    /**
     * 读取本进程尚未读取过的ANR trace
     *
     * @return ANR trace内容
     */
    public String readAnrTraces() {
        Process process = null;
        try {
            final String command1 = "cat /data/anr/traces.txt";
            process = Runtime.getRuntime().exec(command1);
            final InputStreamReader is = new InputStreamReader(process.getInputStream());

            lastTrace = parseTraces(is);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // Ends the cat process whether parsing read the whole output or stopped at the end
                // of a block.
                process.destroy();
            }
        }

        return lastTrace;
    }

    private String parseTraces(InputStreamReader is) {

        try {
            BufferedReader bf = new BufferedReader(is);
            String lines;
            String curr = "";
            Boolean flag = false;
            List<String> content = new ArrayList<String>();
            while ((lines = bf.readLine()) != null) {

                // Only the first matching header is examined. If it matches the stored marker, the
                // scan stops with nothing collected and the method returns "".
                if (("Cmd line: " + cmdLine).equals(lines)) {

                    // 检查是否已经报告过
                    if (curr.equals(context.getSharedPreferences("anr", 0).getString("time", ""))) {
                        break;
                    }

                    flag = true;
                    // The line read before the header is kept first and also becomes the stored
                    // marker. The flag branch below then adds the "Cmd line" line itself.
                    content.add(curr);

                    // 保存当前时间供下次比较
                    SharedPreferences share = context.getSharedPreferences("anr", 0);
                    SharedPreferences.Editor edit = share.edit();
                    edit.putString("time", curr);
                    edit.commit();
                }
                if (flag) {
                    content.add(lines);
                    // 只读一个
                    if (lines.startsWith("----- end")) {
                        break;
                    }
                }

                curr = lines;
            }
            bf.close();

            String data = "";
            if (content.size() > 0) {
                for (int i = 0; i < content.size(); i++) {
                    // Each line gets a "\r\n" prefix, so ["a","b"] becomes "\r\na\r\nb", with the
                    // leading separator included.
                    data = data + "\r\n" + content.get(i);
                }
                return data;
            }

        } catch (Exception e) {
            System.out.println("操作出错");
            e.printStackTrace();
        }

        return "";
    }
}
