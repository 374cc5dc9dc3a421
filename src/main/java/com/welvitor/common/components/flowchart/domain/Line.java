/*
 * Renders a connector as a VML v:PolyLine whose points attribute is the stored points string
 * inserted verbatim, drawn green with a classic arrowhead at its end and none at its start.
 */
package com.welvitor.common.components.flowchart.domain;

public class Line {
    private String points;

    @Override
	public String toString() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(
            "<v:PolyLine  style=\"POSITION: relative\" points = \"")
            .append(points).append(
            "\" filled = \"f\" strokecolor = \"green\" strokeweight = \"0\"><v:stroke startarrow = \"none\" endarrow = \"classic\"></v:stroke></v:PolyLine>");

        return strBuffer.toString();
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
