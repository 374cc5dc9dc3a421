/*
 * Turns one flowchart node into markup: an image placed at (left, top) followed by a text
 * rectangle 100 units lower. Both carry the same title, cursor and click and mouse-over scripts.
 * toString first estimates the label's width from its characters, then fills an Image and a Rect
 * holding a Text, and joins their own string forms. The setters must be called before toString,
 * and textStr must be non-null, since its characters are iterated.
 */
package com.welvitor.common.components.flowchart.domain;

import java.io.UnsupportedEncodingException;

public class TrackNode {
    private String nodeId;
    private String textStr; //显示在图片下部的文字
    private String imgSrc;
    private float left;
    private float top;
    private String onImgOverJS; //onmoverscript
    private String onImgClickJS; //onclickscript
    private String cursor;

    @Override
	public String toString() {
        StringBuffer strBuffer = new StringBuffer();
        double length = 0;

        try {
            double restLength = 0;

            for (char ch : textStr.toCharArray()) {
                // Encoding the character in GB2312 and decoding the bytes as ISO-8859-1 yields one
                // char per byte, so the length is the character's encoded byte count.
                int charLength = new String(String.valueOf(ch).getBytes("gb2312"),
                        "iso-8859-1").length();

                if (charLength == 2) {
                    length = length + 1;
                    // This is set rather than added, so any number of double-byte characters adds
                    // a single 1.2 margin at the end; two of them give 1+1+1.2 = 3.2.
                    restLength = 1.2D;
                } else if ((ch >= 'A') && (ch <= 'Z') && (ch != 'I')) {
                    length = length + 0.7D;
                } else if ((ch >= 'a') && (ch <= 'z')) {
                    length = length + 0.4D;
                } else if ((ch == 'I') || (ch == '.')) {
                    length = length + 0.3D;
                } else {
                    length = length + 0.5D;
                }
            }

            length = length + restLength;
        } catch (UnsupportedEncodingException e) {
            // If GB2312 is unsupported, the width falls back to the plain character count.
            length = textStr.length();
        }

        Rect rect = new Rect();
        Text text = new Text();
        text.setFontsize(10);
        text.setHeight(3);
        text.setWidth(30);
        text.setText(textStr);
        text.setOnclickscript(onImgClickJS);
        text.setOnmouseoverscript(onImgOverJS);
        text.setCursor(cursor);
        rect.setHeight(3);
        // The rectangle is as wide as the estimate, while the text inside keeps a fixed width of
        // 30.
        rect.setWidth(length);
        rect.setLeft(left);
        // Placed 100 units below the image so the label sits under the icon.
        rect.setTop(top + 100);
        rect.setText(text);

        Image image = new Image();
        image.setHeight(3);
        image.setWidth(2);
        image.setSrc(imgSrc);
        image.setTitle(textStr);
        image.setLeft(left);
        image.setTop(top);
        image.setOnmouseoverscript(onImgOverJS);
        image.setOnclickscript(onImgClickJS);
        image.setCursor(cursor);

        // The image comes first and the rectangle second, each appended through its own toString.
        strBuffer.append(image).append(rect);

        return strBuffer.toString();
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public String getOnImgOverJS() {
        return onImgOverJS;
    }

    public void setOnImgOverJS(String onImgOverJS) {
        this.onImgOverJS = onImgOverJS;
    }

    public String getOnImgClickJS() {
        return onImgClickJS;
    }

    public void setOnImgClickJS(String onImgClickJS) {
        this.onImgClickJS = onImgClickJS;
    }

    public String getCursor() {
        return this.cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
