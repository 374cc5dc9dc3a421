/*
 * Lays out a start node and its end nodes as VML markup by setting each TrackNode's left and top,
 * then joining the toString output of the nodes and their Line objects. Callers set the start node
 * and fill endNodes, then call buildTrackParallel to fan lines out from the start, or
 * buildTrackSerial to chain the nodes left to right. The layout methods overwrite the nodes'
 * positions in place.
 */
package com.welvitor.common.components.flowchart.impl;

import com.welvitor.common.components.flowchart.domain.Line;
import com.welvitor.common.components.flowchart.domain.TrackNode;

import java.util.ArrayList;
import java.util.List;

public class FlowChartBuilder {

	private TrackNode startNode;
	
	/**
	 * Starts empty. getEndNodes returns this same list, which callers append to directly.
	 */
	private List<TrackNode> endNodes=new ArrayList<TrackNode>();
	
	/**  输出并行流向示意图模型。
	 * @return  输出完整的并行图节点以及连接线vml标记代码
	 */
	public String buildTrackParallel()
	{
		String trackStr="";
		// With an empty list, the else branch passes an empty list to buildMany, and only the
		// start node is drawn.
		int num=endNodes.size();
		// The height stays 1500 below 10 nodes and becomes 200 per node from 10 upward, so 12
		// nodes give 2400.
		int height=1500;  //界面高度的设计值
		if(num<10)
			height=1500;
		else
			height=200*num; //如果需要审核的人数达到10人，则流程图的高度采用动态设计
		
		if(num==1)
		{
			//如果只有1个审核者
			TrackNode node=endNodes.get(0);
			trackStr=buildOne(startNode,node,height);
		}else{
			//如果多个审核者(大于等于2个)，利用buildMany
			trackStr=buildMany(startNode,endNodes,height);
		}
		return trackStr;
	}

	public String buildTrackSerial()
	{ //串行流程由于逻辑的简单性，这里不再封装独立类
		String trackStr="";		
		int height=1500;  //界面高度的设计值
		trackStr=buildSerial(startNode,endNodes,height);
		return trackStr;
	}

	
	/**
	 * Returns a four-point polyline as x1,y1,...,x4,y4. It runs from (50, h/2+50) right to x=200,
	 * then to the row of slot num, then to x=300. For example, nodesize 4, h 1500 and num 1 give a
	 * spacing of 750 and the points 50.0,800.0,200.0,800.0,200.0,800.0,300.0,800.0. When nodesize
	 * is 2 or less, it returns a straight line at h/2+50.
	 */
	public static String calcLinePoints(int nodesize,float wholeheight,int num)
	{
		float node1left=0;
		float node1top=0;
		if(nodesize>2){  //如果节点的个数大于2

			node1top=wholeheight/2;			
			float jiange=wholeheight/(nodesize-2);
			
			float node2left=node1left+200;
			float node2top=node1top+50;

			float nodeleft3=node1left+200;
			float nodetop=jiange*num+50;
			
			float nodeleft4=node1left+300;

			return (node1left+50)+","+node2top+","+node2left+","+node2top+","+nodeleft3
			+","+nodetop+","+nodeleft4+","+nodetop;  //最后一部分代表最后的一条线			
		}else { //如果节点的个数不大于2			
			node1top=wholeheight/2;
			return (node1left+50)+","+(node1top+50)+","+(node1left+300)+","+(node1top+50);			
			}
				
	}
	

	/**
	 * Gives the same points as the three-argument overload. When nodesize is above 2, it also
	 * moves node to left 300 and top spacing*num so the end of the line meets it. Otherwise node
	 * is left untouched.
	 */
	public static String calcLinePoints(int nodesize,float wholeheight,int num,TrackNode node)
	{
		float node1left=0;
		float node1top=0;
		float jiange;
		
		if(nodesize>2){  //如果节点的个数大于2

			node1top=wholeheight/2;			
			jiange=wholeheight/(nodesize-2);
			node.setLeft(node1left+300);
			node.setTop(jiange*num); //重新设置node的top值
			float node2left=node1left+200;
			float node2top=node1top+50;

			float nodeleft3=node1left+200;
			float nodetop=jiange*num+50;
			
			float nodeleft4=node1left+300;

			return (node1left+50)+","+node2top+","+node2left+","+node2top+","+nodeleft3
			+","+nodetop+","+nodeleft4+","+nodetop;  //最后一部分代表最后的一条线			
		}else { //如果节点的个数不大于2			
			return (node1left+50)+","+(node1top+50)+","+(node1left+300)+","+(node1top+50);			
			}
				
	}
	/**  输出1个节点审核的并行流向示意图模型。  注意由于调用该方法前，已经计算，所以wholeheight=1500
	 * @param node1 起始的发起人节点
	 * @param node2 员工节点
	 * @return 输出完整的1个节点审核流向vml标记代码
	 */
	public String buildOne(TrackNode node1,TrackNode node2,float height)
	{	
		Line line=new Line();
		// This static call with nodesize 2 yields the straight line from x=50 to x=300 at
		// height/2+50.
		line.setPoints(this.calcLinePoints(2,height,0));
		/**第一个node1设置*/
		node1.setTop(height/2);
		/**第2个节点设置*/	
		node2.setLeft(node1.getLeft()+300);
		node2.setTop(node1.getTop());
						
		return node1.toString()+node2.toString()+line.toString();
	}
	
	public String buildSerial(TrackNode node1,List<TrackNode> nodes,float height)
	{	
		StringBuffer strbuffer=new StringBuffer();
		
		/**第一个node1设置*/
		node1.setTop(height/2);
		strbuffer.append(node1); 
		/**第2个节点设置*/	
		float nextLeft=node1.getLeft();
		
		for(TrackNode element:nodes){
			nextLeft+=200;
			element.setLeft(nextLeft);
			element.setTop(node1.getTop());
			strbuffer.append(element);
			
			//增加一条连接线
			Line line=new Line();
			// Each segment runs at the start node's top + 50, from 60 right of the previous node's
			// left to 20 right of this node's left. With the start at left 0, the first segment
			// spans 60 to 220.
			line.setPoints((nextLeft-200+60)+","+(node1.getTop()+50)+","
			+(nextLeft+20)+","+(node1.getTop()+50));
			strbuffer.append(line);
		}		
		
		return strbuffer.toString();
	}
	
	/**  输出2个或2个以上节点审核的并行流向示意图模型。
	 * @param node1 起始的发起人节点
	 * @param nodes 员工节点号,其中包括2个或2个节点以上
	 * @return 输出完整的2个或2个以上节点审核流向vml标记代码
	 */
	public String buildMany(TrackNode node1,List<TrackNode> nodes,float wholeheight)
	{
		//计算节点值的位置
		
		StringBuffer strBuffer=new StringBuffer();

		/**第一个node1设置*/
		node1.setLeft(0);
		node1.setTop(wholeheight/2);
		strBuffer.append(node1); 
		int num=0;
		
			
		for(TrackNode element:nodes){
			Line line=new Line();
			// nodesize is the end count plus one, so the spacing is wholeheight/(count-1). At a
			// height of 1500, two end nodes get tops 0 and 1500, and three get 0, 750 and 1500.
			line.setPoints(this.calcLinePoints(nodes.size()+1,wholeheight,num,element));
			strBuffer.append(element).append(line);
			num++;				
		}			
		return strBuffer.toString();
	}

	public List<TrackNode> getEndNodes() {
		return endNodes;
	}



	public void setEndNodes(List<TrackNode> endNodes) {
		this.endNodes = endNodes;
	}



	public TrackNode getStartNode() {
		return startNode;
	}



	public void setStartNode(TrackNode startNode) {
		this.startNode = startNode;
	}
	
	public void addEndNode(TrackNode endNode) {
		this.endNodes.add(endNode);
	}

	
}
