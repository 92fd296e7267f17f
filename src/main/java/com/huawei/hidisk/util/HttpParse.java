/*
 * Parses a raw HTTP request text into its path, the last path segment (urlPattern), the query
 * string and a map of URL-decoded parameters. The String constructor picks the parser: text
 * starting with GET takes parameters from the request line, anything else is treated as POST with
 * form data after the last CRLF. The parse methods read message, which the no-argument constructor
 * leaves null.
 */
package com.huawei.hidisk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.SneakyThrows;

public class HttpParse {
	private Map parameterMap = new HashMap();//请求参数封装Map对象
	private String input;
	private String pathInfo;//请求路径
	private String message = null;//请求消息
	private String urlPattern;//URL模式
	private String queryStr;//查询字符串
    public HttpParse(){}
	public HttpParse(String httpMessage) {
		input =httpMessage;
		message = httpMessage;
		//主程序调用解析http数据包成员函数分别解析："GET" 或是 "POST" 两种类型
		if (httpMessage.startsWith("GET")) {
			//调用解析    GET消息体
			this.parseInput();
		} else {
			//调用解析    POST 消息体
			this.parsePostString();
		}
	}

	/**
	 * 获取封装好的Map
	 * @return  Map对象
	 */
	public Map GetparameterMap() {
		return this.parameterMap;
	}
	/**
	 * 获取请求参数(指定名称)，不存在时抛出异常
	 * @param name 请求参数名称
	 * @return
	 */
	@SneakyThrows
	public String getParameter(String name) {
		// A missing name throws a checked Exception, which Lombok's @SneakyThrows lets escape
		// without a throws clause.
		if(!this.parameterMap.containsKey(name)) {
			throw new Exception("request对象当中不包含键" + name);
		}
		return (String)this.parameterMap.get(name);
	}


	public String getPathInfo() {
		return pathInfo;
	}

	public String getQueryStr() {
		return queryStr;
	}

	/**
	 * 取url模式
	 * @return
	 */
	public String getUrlPattern(){
		return urlPattern;
	}

	/**
	 *解析 "GET" 消息
	 */
	public void parseInput() {
		//获取pathInfo信息
		int startPathInfo = message.indexOf("/");
		// E.g. GET /a/b?x=1 HTTP/1.1 gives path /a/b, query x=1 and urlPattern /b; with no
		// question mark, or one after " HTTP", the query is empty. The text must contain " HTTP".
		int endPathInfo = message.indexOf("?");
		int endQuery = message.indexOf(" HTTP");
		if(endPathInfo<0 || endPathInfo>endQuery) {
			endPathInfo = endQuery;
		}
		pathInfo = message.substring(startPathInfo,endPathInfo);
		//获取查询字符串
		queryStr = message.substring(endPathInfo, endQuery);
		if(queryStr.startsWith("?")){
			queryStr = queryStr.substring(1,queryStr.length());
		}
		//解析出url模式
		int urlPatternIndex = pathInfo.lastIndexOf("/");
		urlPattern = pathInfo.substring(urlPatternIndex,pathInfo.length());
		this.parseQueryInfo(queryStr);
	}

	/**
	 * 解析"POST"消息
	 */
	public void parsePostString() {
		int startPathInfo = message.indexOf("/");
		int endPathInfo = message.indexOf(" HTTP/");
		pathInfo = message.substring(startPathInfo,endPathInfo).trim();
		//解析出url模式
		int urlPatternIndex = pathInfo.lastIndexOf("/");
		urlPattern = pathInfo.substring(urlPatternIndex,pathInfo.length());
		//获取最后一个换行之后的部分，这里是查询字符串
		int startQueryStr = message.lastIndexOf("\r\n");
		queryStr = message.substring(startQueryStr,message.length()).trim();
		this.parseQueryInfo(queryStr);
	}

	/**
	 * 解析查询字符串
	 * @param info  查询字符串
	 */

	public void parseQueryInfo(String info) {
		// A malformed percent escape throws from URLDecoder and ends parsing at that item, leaving
		// earlier pairs in the map.
		try {
			info = info.trim();
			//多项查询信息以&符号分开
			String[] queryInfos = info.split("&");
			//循环
			for(int i = 0;i<queryInfos.length;i++) {
				//查询信息每一项中用"="号，分开左是键右是值
				String[] keyValues = queryInfos[i].split("=", 2);
				if(keyValues.length==2){
					this.parameterMap.put(URLDecoder.decode(keyValues[0], "UTF-8"),URLDecoder.decode(keyValues[1], "UTF-8"));
				}
			}

		}catch (RuntimeException | UnsupportedEncodingException e) {
		}
	}


	/**
	 * 返回请求参数Map信息，检查用
	 */
	public String toString() {
		StringBuffer mapInfo = new StringBuffer();
		Iterator keys = this.parameterMap.keySet().iterator();
		while(keys.hasNext()){
			String key = (String)keys.next();
			mapInfo.append("键为"+key+"  "+"值为"+this.parameterMap.get(key)+"\n");
		}
		return mapInfo.toString();
	}

}
