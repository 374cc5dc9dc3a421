/*
 * Streams a courseware file to the client. It finds the CourseWare for the coursewareId parameter,
 * joins its coursewareUrl to the configured SWF upload directory, sets the content type to
 * video/x-flv and copies the file to the response 128 bytes at a time. Errors are logged or
 * dropped, and returning null tells Struts that no forward follows.
 */
package com.drasario.web.struts.action;

import com.drasario.common.util.ConfigUtil;
import com.drasario.dao.hibernate.CourseWareDAO;
import com.drasario.domain.CourseWare;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DownCourseFlashAction extends Action{

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {


        try {
            String coursewareId=request.getParameter("coursewareId");
            //获得课件
            CourseWareDAO coursewaredao=new CourseWareDAO();
            // A missing or non-numeric coursewareId throws NumberFormatException, which none of
            // the catch clauses below handles.
            CourseWare courseware=coursewaredao.findById(Integer.valueOf(coursewareId));
            //设置响应头并输出课件文件
            response.setCharacterEncoding("UTF-8");
            // Has to run before any bytes are written: resetBuffer discards what is already
            // buffered, and it throws IllegalStateException once the response is committed.
            this.setFileDownloadResponseHeader(response);
            // Directory, separator and stored url in that order, e.g. /data/swf and a.swf give
            // /data/swf/a.swf.
            File uploadedFile = new File(ConfigUtil.getUploadCourseSWFDir()+File.separator+courseware.getCoursewareUrl());
            // try-with-resources closes both streams, including the response output stream, even
            // when a read or write fails.
            try (DataInputStream  is = new DataInputStream(new FileInputStream(uploadedFile));
                    DataOutputStream  os = new DataOutputStream(response.getOutputStream())) {
                final byte[] readBytes = new byte[128];
                int buffflag = -1;
                // read returns -1 only at the end of the file; on a short read of n bytes, only
                // those n bytes are written.
                while ((buffflag = is.read(readBytes)) > -1) {
                    os.write(readBytes, 0, buffflag);
                }
            }
        }  catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) { //所要下载的文件没有找到
            // A missing file is only logged, so the client gets a response with the content type
            // set and no body.
            e.printStackTrace();
        } catch (IOException e) {
        }

        return null;
    }

    private void setFileDownloadResponseHeader(HttpServletResponse response)
            throws UnsupportedEncodingException {
        // 重置响应对象
        response.resetBuffer();

        // 设置文件MIME类型
        response.setContentType("video/x-flv");
    }
}
