/*
 * Gathers static helpers for files under the app's storage root, which is an app folder on mounted
 * external storage or else the app cache directory. The named-folder getters all go through
 * getStoragePath, which creates the folder and yields null if it cannot, and the ensure methods
 * wrap those paths in File objects. The other helpers copy and move files, write streams and
 * bytes, read and write Properties files, and measure, format and clear folder contents. The cache
 * path and the clearing and sizing helpers read the context from ToastUtil.getContext(). Most
 * failures are logged and turned into false, null or zero rather than thrown.
 */
package com.dalmelia.zmgm.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FileUtils {
	/**
	 * Folder name placed under the external storage root; getExternalAppPath puts a separator on
	 * each side of it.
	 */
	public static final String APP_DIR = "zmgm";
	public static final String DOWNLOAD_DIR = "download";
	public static final String PICTURE_DIR = "picture";
    public static final String ICON_DIR = "icon";
	/**
	 * Unit codes read by getFileSize; any other code makes it return 0.
	 */
	public static final int UNIT_B = 1;
	public static final int UNIT_KB = 2;
	public static final int UNIT_MB = 3;
	public static final int UNIT_GB = 4;

    /**
     * 判断是否挂载了外部存储
     *
     * @return true表示挂载了，否则没有
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取下载文件路径
     * <p/>
     * getStoragePath(DOWNLOAD_DIR)
     */
    public static String getDownloadPath() {
        return getStoragePath(DOWNLOAD_DIR);
    }

    /**
     * 获取程序主目录
     * <p/>
     * getRootPath()
     */
    public static String getAppPath() {
        return getRootPath();
    }

    /**
     * 获取图片保存路径
     * <p/>
     * getStoragePath(PICTURE_DIR)
     */
    public static String getPicturePath() {
        return getStoragePath(PICTURE_DIR);
    }

    /**
     * 获取头像保存路径
     * <p/>
     * getStoragePath(ICON_DIR)
     */
    public static String getIconPath() {
        return getStoragePath(ICON_DIR);
    }

    /**
     * 确保下载目录存在
     * <p/>
     * ensureDirectory(getDownloadPath())
     */
    public static File ensureDownloadDir() {
        return ensureDirectory(getDownloadPath());
    }

    /**
     * 确保主目录存在
     * <p/>
     * ensureDirectory(getAppPath())
     */
    public static File ensureAppDir() {
        return ensureDirectory(getAppPath());
    }

    /**
     * 确保图片保存目录存在
     * <p/>
     * ensureDirectory(getPicturePath())
     */
    public static File ensurePictureDir() {
        return ensureDirectory(getPicturePath());
    }

    /**
     * 确保头像保存目录存在
     * <p/>
     * ensureDirectory(getIconPath())
     */
    public static File ensureIconDir() {
        return ensureDirectory(getIconPath());
    }

    /**
     * 获取程序存储空间根目录(绝对路径)<br />
     * 如果SD卡有效，会返回SD卡上的存储路径，否则返回缓存路径(应用私有)
     */
    public static String getRootPath() {
        // Null skips the subfolder step, so this is the bare external app folder or cache path,
        // still created, and still null if creation fails.
        return getStoragePath(null);
    }

    /**
     * 验证目录存在
     */
    public static File ensureDirectory(String dir) {
        // The File is returned even when createDirectory fails, so callers must check for the
        // folder themselves.
        File file = new File(dir);
        createDirectory(dir);
        return file;
    }

    /**
     * 获取存储路径
     *
     * @param dirName 如果为空，则只返回外部存储路径或缓存路径
     * @return 目录无法创建时返回null
     */
    public static String getStoragePath(String dirName) {
        // Example: with storage mounted and dirName "picture", the result is the external root, a
        // separator, zmgm, a separator, picture and a final separator, so every result ends in a
        // separator.
        StringBuilder sb = new StringBuilder();
        boolean hasStorage = isExternalStorageMounted();

        if (hasStorage) {
            sb.append(getExternalAppPath());
        } else {
            sb.append(getCachePath());
        }

        // Both base paths already end in a separator, so the folder name is appended directly.
        if (!TextUtils.isEmpty(dirName)) {
            sb.append(dirName);
            sb.append(java.io.File.separator);
        }

        String path = sb.toString();
        // Asking for a path creates the folder as a side effect; if mkdirs fails, the whole result
        // becomes null.
        boolean result = createDirectory(path);
        if (!result) {
            path = null;
        }
        return path;
    }

    public static String getExternalAppPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + java.io.File.separator + APP_DIR + java.io.File.separator;
    }

    public static String getCachePath() {
        File file = ToastUtil.getContext().getCacheDir();
        if (file == null) {
            return null;
        }
        // The trailing slash lets getStoragePath append a folder name with no separator of its
        // own.
        return file.getAbsolutePath() + "/";
    }

    /**
     * 创建文件夹
     *
     * @param dirPath 目录路径
     * @return true:创建成功；fasle:创建失败
     */
    public static boolean createDirectory(String dirPath) {
        File file = new File(dirPath);
        // A plain file with this name is not a directory, so mkdirs is tried, fails and gives
        // false.
        if (file.exists() && file.isDirectory()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    /**
     * 复制文件
     *
     * @param srcFilePath 源文件路径
     * @param desFilePath 目的文件路径
     * @param isCut       是否删除源文件
     * @return true:复制(剪切)成功；fasle:复制(剪切)失败
     */
    public static boolean copyFile(String srcFilePath, String desFilePath, boolean isCut) {
        return copyFile(new File(srcFilePath), new File(desFilePath), isCut);
    }

    public static boolean copyFile(File srcFile, File desFile, boolean isCut) {
        boolean isSuccess = false;
        // A missing source, or one that is a directory, gives false and no stream is opened.
        if (srcFile.exists() && srcFile.isFile()) {
            FileInputStream in = null;
            FileOutputStream out = null;
            byte[] buffer = new byte[1024];
            int len = 0;
            try {
                in = new FileInputStream(srcFile);
                out = new FileOutputStream(desFile);
                // The loop stops on a read of 0 or -1; each chunk of up to 1024 bytes is flushed
                // before the next read.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
                // The return value of delete is ignored, so a true result only says the copy
                // finished.
                if (isCut) {
                    srcFile.delete();
                }
                isSuccess = true;
            } catch (Exception e) {
                Logger.error(e);
            } finally {
                CloseUtils.closeQuietly(out);
                CloseUtils.closeQuietly(in);
            }
        }
        return isSuccess;
    }

    /**
     * 判断路径是否可写
     *
     * @param dirPath 路径
     * @return true，指定路径已存在且可写;false，执行路径不可写
     */
    public static boolean isWritable(String dirPath) {
        try {
            if (TextUtils.isEmpty(dirPath)) {
                return false;
            }
            File file = new File(dirPath);
            // Only an existing path counts, so a folder that has not been created yet gives false.
            if (file.exists() && file.canWrite()) {
                return true;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return false;
    }

    /**
     * 配置文件的权限
     *
     * @param filePath 文件路径
     * @param cmd      权限参数
     */
    public static void chmod(String filePath, String cmd) {
        try {
            // exec starts the process and returns without waiting for it or reading its exit
            // status, so nothing here tells whether the mode changed.
            String command = "chmod " + cmd + " " + filePath;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 将{@link java.io.InputStream}写入指定文件
     * <p><b>注意： 传入的流将被关闭</b></p>
     *
     * @param in   {@link java.io.InputStream}
     * @param path 指定文件路径
     * @param del  如果存在，是否删除
     */
    public static boolean writeStream(InputStream in, String path, boolean del) {
        boolean isSuccess = false;
        File file = new File(path);
        FileOutputStream out = null;
        try {
            // With del false and an existing file, nothing is written and false is returned, but
            // the input stream is still closed.
            if (del && file.exists()) {
                file.delete();
            }
            if (!file.exists() && in != null) {
                // Missing parent folders are created before the output file is opened.
                new File(file.getParent()).mkdirs();
                byte[] b = new byte[1024];
                int len = 0;
                out = new FileOutputStream(file);
                while ((len = in.read(b)) != -1) {
                    out.write(b, 0, len);
                }
                isSuccess = true;
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            CloseUtils.closeQuietly(out);
            CloseUtils.closeQuietly(in);
        }
        return isSuccess;
    }

    /**
     * 将byte数组写入指定文件
     * <p/>
     * {@link RandomAccessFile} RandomAccessFile类提供了如下几个方法来操作文件记录指针
     * long getFilePointer() 返回此文件中的当前偏移量。 void seek(long pos)
     * 设置到此文件的开头测量到的文件指针偏移量，在该位置发生下一个读取或写入操作 long length() 返回此文件的长度。
     */
    @SuppressWarnings("resource")
    public static boolean writeBytes(byte[] bytes, String filePath,
                                     boolean isAppendToEnd) {
        boolean result = false;
        File file = new File(filePath);
        RandomAccessFile raf = null;
        try {
            // Example: with isAppendToEnd false, an existing file is deleted and recreated empty,
            // so the seek below lands at 0 and the bytes replace the old content; with true, the
            // seek lands at the old length and the bytes are appended.
            if (file.exists()) {
                if (!isAppendToEnd) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
            // A file that exists but is read-only gives false here without an exception.
            if (file.canWrite()) {
                raf = new RandomAccessFile(file, "rw");
                raf.seek(raf.length());
                raf.write(bytes);
                result = true;
            }
        } catch (Exception e) {
            Logger.error(e);
            result = false;
        } finally {
            CloseUtils.closeQuietly(raf);
        }
        return result;
    }

    /**
     * 将字符串写入指定文件
     */
    public static boolean writeString(String value, String filePath,
                                      boolean isAppendToEnd) {
        // The bytes use the platform default charset, and a null value throws before any file is
        // touched.
        return writeBytes(value.getBytes(), filePath, isAppendToEnd);
    }

    /**
     * 写入properties
     *
     * @param comments 注释信息
     */
    public static void writeProperty(String fileName, String key, String value, String comments) {
        // An empty key or file name returns silently; a null value makes setProperty throw, and
        // that exception is caught and logged below.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(fileName);
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // A missing file is created empty, so the load starts from no entries.
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            inputStream = new FileInputStream(file);
            Properties p = new Properties();
            // All existing entries are loaded first, so rewriting the file keeps the other keys.
            p.load(inputStream);
            p.setProperty(key, value);
            // Opening the output truncates the file, which is why this must come after the load.
            outputStream = new FileOutputStream(file);
            p.store(outputStream, comments);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            CloseUtils.closeQuietly(inputStream);
            CloseUtils.closeQuietly(outputStream);
        }
    }

    /**
     * 通过key获取相应的value
     *
     * @param fileName     文件全路径
     * @param defaultValue 默认值
     */
    public static String readProperty(String fileName, String key, String defaultValue) {
        // With an empty key or file name this returns null, not defaultValue.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(fileName);
        FileInputStream fs = null;
        String value = null;
        try {
            // Reading creates a missing file as a side effect.
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fs = new FileInputStream(file);
            Properties p = new Properties();
            p.load(fs);
            // defaultValue is used only when the key is absent; on an IOException the result stays
            // null.
            value = p.getProperty(key, defaultValue);
        } catch (IOException e) {
            Logger.error(e);
        } finally {
            CloseUtils.closeQuietly(fs);
        }
        return value;
    }

    /**
     * 写入多个key-value到properties
     *
     * @param keepExisting true,在原有的上面修改；false,覆盖
     */
    public static void writeProperties(String fileName, Map<String, String> propertiesMap, boolean keepExisting, String comments) {
        if (propertiesMap == null || propertiesMap.size() == 0
                || TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(fileName);
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            Properties p = new Properties();
            // When keepExisting is false, the old entries are never read, so the store below
            // leaves only the given map in the file.
            if (keepExisting) {
                inputStream = new FileInputStream(file);
                p.load(inputStream);
            }
            // Map entries replace loaded ones with the same key; a null key or value makes putAll
            // throw before the output is opened, so the file keeps its old content.
            p.putAll(propertiesMap);
            outputStream = new FileOutputStream(file);
            p.store(outputStream, comments);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            CloseUtils.closeQuietly(inputStream);
            CloseUtils.closeQuietly(outputStream);
        }
    }

    /**
     * 读取全部key-value
     *
     * @param fileName     文件全路径
     * @param defaultValue 未使用
     */
    public static Map<String, String> readProperties(String fileName, String defaultValue) {
        // defaultValue has no effect on the result.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        Map<String, String> hashMap = null;
        File file = new File(fileName);
        FileInputStream inputStream = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            inputStream = new FileInputStream(file);
            Properties p = new Properties();
            p.load(inputStream);
            // Properties is a map of Object to Object; the raw cast copies its entries into a
            // String map, and load puts only strings into it.
            hashMap = new HashMap<String, String>((Map) p);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            CloseUtils.closeQuietly(inputStream);
        }

        return hashMap;
    }

    /**
     * 将文件移动到指定位置
     *
     * @param srcFilePath 原文件路径
     * @param desFilePath 指定路径
     * @param isCut       是否删除原文件
     */
    public static boolean moveFile(String srcFilePath, String desFilePath,
                                   boolean isCut) {
        boolean isSuccess = false;

        File srcFile = new File(srcFilePath);
        // A directory passes this check, then fails to open as a stream, so false is returned.
        if (!srcFile.exists()) {
            return false;
        }
        File desFile = new File(desFilePath);
        FileInputStream in = null;
        FileOutputStream out = null;
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(desFile);
            // Unlike copyFile, only -1 ends this loop.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                out.flush();
            }
            isSuccess = true;
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            CloseUtils.closeQuietly(in);
            CloseUtils.closeQuietly(out);
        }
        // the source is only deleted after both streams are closed
        if (isSuccess && isCut) {
            srcFile.delete();
        }
        return isSuccess;
    }

    /**
     * 清除本应用的所有的数据和缓存 <br>
     * 删除该目录下的所有文件
     */
    public static void clearCache() {
        // ensureAppDir creates the app folder if it is missing before it is emptied; then the
        // cache directory is emptied.
        deleteRecursively(ensureAppDir());
        deleteRecursively(ToastUtil.getContext().getCacheDir());
    }

    /**
     * 循环删除目录下的文件
     */
    private static void deleteRecursively(File file) {
        // Nothing is deleted unless external storage is mounted, and that holds for the cache
        // directory too.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (file.exists()) {
                if (file.isFile()) {
                    // Only files are deleted; directories are walked but left in place, so the
                    // folder tree remains.
                    file.delete();
                } else if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                    }
                }
            }
        }
    }

    /**
     * 获取目录文件大小
     */
    public static double getFileSize(String dir, int sizeType) {
        // A directory is summed recursively and a single file is measured directly.
        File file = new File(dir);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectoryBytes(file);
            } else {
                blockSize = getFileBytes(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        // Example: 1536 bytes with UNIT_KB gives 1.5; a failure leaves the size at 0.
        return convertSize(blockSize, sizeType);
    }

    /** 获取格式化的文件大小 */
    public static String getFormattedFileSize(String filePath) {
        return formatByteSize(getFileSizeBytes(filePath));
    }

    /** 格式化获取缓存大小: the folders that clearCache empties, the app folder and the cache folder, each byte once */
    public static String getFormattedCacheSize() {
        File appDir = ensureAppDir(), cacheDir = ToastUtil.getContext().getCacheDir();
        // File.equals compares path strings, so the cache folder is skipped only when its path
        // matches the app folder's.
        return formatByteSize(getFileSizeBytes(appDir.getPath())
                + (appDir.equals(cacheDir) ? 0 : getFileSizeBytes(cacheDir.getPath())));
    }

    /**
     * Same walk as getFileSize, but it returns raw bytes; any exception gives 0.
     */
    public static long getFileSizeBytes(String dir) {
        File file = new File(dir);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectoryBytes(file);
            } else {
                blockSize = getFileBytes(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return blockSize;
    }

    // 获取文件字节数
    private static long getFileBytes(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream inputStream = null;
            inputStream = new FileInputStream(file);
            // The byte count is the available() value of a freshly opened stream.
            size = inputStream.available();
            inputStream.close();
        } else {
            // A missing file is created empty and counts as 0.
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    // 递归获取目录字节数
    private static long getDirectoryBytes(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                // Each subfolder adds its own recursive total.
                size = size + getDirectoryBytes(flist[i]);
            } else {
                size = size + getFileBytes(flist[i]);
            }
        }
        return size;
    }

    // 格式化单位,最小单位为B
    private static String formatByteSize(long size) {
        // Example: "#.00" keeps two decimals, so 512 bytes gives "512.00B" and 1536 bytes gives
        // "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        // Zero is handled first because "#.00" would print it as ".00".
        if (size == 0) {
            return fileSizeString;
        }
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    // 转换文件大小
    private static double convertSize(long size, int sizeType) {
        // The value is rounded by formatting it to two decimals and parsing the text back; an
        // unknown sizeType leaves 0.
        DecimalFormat df = new DecimalFormat("#.00");
        double fileSizeLong = 0;
        switch (sizeType) {
            case UNIT_B:
                fileSizeLong = Double.valueOf(df.format((double) size));
                break;
            case UNIT_KB:
                fileSizeLong = Double.valueOf(df.format((double) size / 1024));
                break;
            case UNIT_MB:
                fileSizeLong = Double.valueOf(df.format((double) size / 1048576));
                break;
            case UNIT_GB:
                fileSizeLong = Double.valueOf(df.format((double) size / 1073741824));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }
}
