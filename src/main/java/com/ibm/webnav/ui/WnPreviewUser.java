package com.ibm.webnav.ui;

/**
 * The user of the live preview: keeps the preview settings, the file that
 * holds the previewed panel, its data group and the interactive flag.
 */
public class WnPreviewUser extends WnUser
{
    private String previewFilePath = null;
    private String previewDataGroupName = null;
    private String previewInteractive = "false";

    public String getPreviewFilePath()
    {
        return previewFilePath;
    }

    public void setPreviewFilePath(String filePath)
    {
        previewFilePath = filePath;
    }

    public String getPreviewDataGroupName()
    {
        return previewDataGroupName;
    }

    public void setPreviewDataGroupName(String dataGroupName)
    {
        previewDataGroupName = dataGroupName;
    }

    public String getPreviewInteractive()
    {
        return previewInteractive;
    }

    public void setPreviewInteractive(String interactive)
    {
        previewInteractive = interactive;
    }
}
