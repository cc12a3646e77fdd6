// Stand-in for Luban (top.zibin.luban, PictureSelector's compress module; not served here): names the output file.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
