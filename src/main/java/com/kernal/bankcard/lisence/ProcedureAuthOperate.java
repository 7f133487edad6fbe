package com.kernal.bankcard.lisence;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;

/**
 * 设备上保存的原始授权文件（SD 卡 /examplesoft/ 下，每个项目一个）
 */
public class ProcedureAuthOperate {
    private final Context context;

    public ProcedureAuthOperate(Context context) {
        this.context = context;
    }

    public String getOriginalAuthFilePathByProjectType(String projectType) {
        return new Common().getSDPath() + "/examplesoft/" + projectType + ".lsc";
    }

    /**
     * 文件内容按逗号分开的各项
     */
    public String[] readOriginalAuthFileContent(String path) throws Exception {
        File file = new File(path);
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return new String(buffer, "UTF-8").split(",");
    }
}
