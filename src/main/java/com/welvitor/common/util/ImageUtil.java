/*
 * Makes smaller copies of image files. CreateThumbnail scales by one ratio that keeps the aspect
 * and writes a JPEG. scaleImage fits the image inside a width and height box and writes it through
 * GifEncoder. Both read the source with ImageIO and only print exceptions, so the caller gets no
 * failure signal.
 */
package com.welvitor.common.util;

import com.gif4j.GifEncoder;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtil {
    public static void CreateThumbnail(File src,File dist,int height,int width) { 
        try { 
            // Ratio stays 1.0 when the image already fits both limits, so the output is a
            // same-size copy.
            double Ratio = 1.0; 
            //读取原始图片 
            BufferedImage Bi=ImageIO.read(src);
            Image Itemp = Bi.getScaledInstance(width, height, BufferedImage.SCALE_SMOOTH); 
            //AffineTransformOp 实现由 2D 坐标变换定义的几何变换，还提供基于矩阵的单一图像操作和渲染操作
            //仿射变换是通过一次线性变换和一次平移，来实现向量空间的变换 
            if ((Bi.getHeight() > height) || (Bi.getWidth() > width)) { 
                // Integer arithmetic. With an 800x600 image, height 100 and width 200: 800*100/200
                // = 400, and 600 > 400, so Ratio = 100/600 and the output is about 133x100. A
                // width of zero throws ArithmeticException, which the catch prints.
                if (Bi.getHeight() > Bi.getWidth()*height/width) { 
                    Ratio = (double) height / Bi.getHeight(); 
                } else { 
                    Ratio = (double) width / Bi.getWidth(); 
                } 
            } 

            //指定缩小比例
            AffineTransformOp op = new AffineTransformOp(AffineTransform.getScaleInstance(Ratio, Ratio), null); 
            //生成缩略图
            Itemp = op.filter(Bi, null); 

            // The cast holds because AffineTransformOp.filter returns a BufferedImage.
            ImageIO.write((BufferedImage)Itemp,"jpg", dist); 

        } catch (Exception ex) { 
            ex.printStackTrace(); 
        } 
    }
    
    /**
     * 改变图片的大小到宽为width，然后高随着宽等比例变化
     */
    public static void scaleImage(File src,File dist,int height,int width) 
    { 
        try { 
            // src是源文件，dist是转换大小后的文件
        	BufferedImage img = ImageIO.read(src); 
        	int h=img.getHeight(); 
        	int w=img.getWidth();
        	// When either side is below its limit, the method returns early and dist is never
        	// written.
        	if(h<height || w<width){//原图小于缩略图大小的，不处理
        		return;
        	}
            int nw = width; 
            // 计算缩略图的高
            int nh = ( nw * h ) / w; 
            if ( nh > height ) { 
                    // 如果高大于允许的高，重新设置高，并计算缩略图的宽
                nh = height; 
                // A 500x1000 image gives nh = 280, which is over 160, so nh = 160 and nw =
                // 160*500/1000 = 80.
                nw = ( nh * w ) / h; 
            } 
            // 缩略图的宽和高
            BufferedImage dest = new BufferedImage( nw, nh, 
                    BufferedImage.TYPE_4BYTE_ABGR ); 
            dest.getGraphics().drawImage( img, 0, 0, nw, nh, null ); 
            // 生成缩略图
            GifEncoder.encode( dest,dist); 
        } catch ( IOException e ) { 
            e.printStackTrace(); 
        } 
    }
    
    public static void main( String[] args ){ 
    	scaleImage(new File("e:\\dag.jpg"),new File("e:\\dag2.jpg"),160,140);
    } 
}
