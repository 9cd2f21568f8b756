/*
 * Plain payload classes, each a static nested type with public fields, passed between screens as
 * messages. Most have a no-argument constructor and several keep a message string that defaults to
 * empty rather than null. Several implement Serializable and share one serialVersionUID, which
 * does no harm because serialization compares the UID only against the same class.
 */
package com.veltetor.yljyfw.config;

import com.veltetor.yljyfw.ui.city.SortCityVo;

import java.io.Serializable;

public class Events{ 
     
	/**定义事件*/
    public static class AppInitialised{
 
    }
    /** 注册成功回调 */
	public static class RegistSuccessEvent {
		public RegistSuccessEvent() {
		}
		/**
		 * Keeps the credentials in plain public fields; the no-argument constructor leaves both
		 * null.
		 */
		public RegistSuccessEvent(String name, String password) {
			this.name = name;
			this.password = password;
		}
		public String name;
		public String password;
	}
	/** 登录成功回调 The event */
	public static class LoginSuccessEvent {
		public LoginSuccessEvent() {
		}
		public LoginSuccessEvent(String name, String password) {
			this.name = name;
			this.password = password;
		}
		public String name;
		public String password;
	}
	
	 
	/** 选择选择完简历--从简历刷新/缓存获取 的简历的 List --更新到子集改变参数*/
	public static class ResumeRefreshEvent implements Serializable {
		private static final long serialVersionUID = -558583486146148522L;
		public ResumeRefreshEvent() {
			
		}
		public ResumeRefreshEvent(String message) {
			this.message = message;
		}
		/**
		 * Receivers built with the no-argument constructor see "" rather than null.
		 */
		public String message="";
	}
	/** 选择选择完简历--从简历刷新/缓存获取 的简历的 List --更新到子集改变参数*/
	public static class ResumeJiaoyuRefreshEvent implements Serializable {
		private static final long serialVersionUID = -558583486146148522L;
		public ResumeJiaoyuRefreshEvent() {
			
		}
		public ResumeJiaoyuRefreshEvent(String message) {
			this.message = message;
		}
		public String message="";
	}
	/** 选择选择完简历--从简历刷新/缓存获取 的简历的 List --更新到子集改变参数*/
	public static class ResumeJingliRefreshEvent implements Serializable {
		private static final long serialVersionUID = -558583486146148522L;
		public ResumeJingliRefreshEvent() {
			
		}
		public ResumeJingliRefreshEvent(String message) {
			this.message = message;
		}
		public String message="";
	}
	/**城市选择*/
   public static class  CitySelEvent{
	   public  String cityName;
	   public  String cityId;
	   public  CitySelEvent(){
		   
	   }
	   /**
	    * Copies the name and id out of the SortCityVo, so obj must be non-null.
	    */
	   public  CitySelEvent(SortCityVo obj){
	    cityName=obj.getCityName();
	    cityId=obj.getCityId();
	   }
   }
   
   /** 求职类型 */
   public static class JobTypeVO implements Serializable {
	   private static final long serialVersionUID = -905130023895987515L;
	   public JobTypeVO(){
		   
	   }
	   public JobTypeVO (String jobtypeId,String jobtypeName){
		   this.jobtypeId = jobtypeId;
		   this.jobtypeName = jobtypeName;
	   }
		/**
		 * Empty-string defaults keep unset ids and names non-null.
		 */
		public String jobtypeId = "";
		public String jobtypeName = "";
	}
   
   /** 选择完工作地区 */
	public static class GzdqVO implements Serializable {
		private static final long serialVersionUID = -4502355369252193182L;
		public String jobareaId = "";
		public String jobareaName = "";
		public GzdqVO(){
			
		}
		public GzdqVO(String jobareaId,String jobareaName){
			this.jobareaId = jobareaId;
			this.jobareaName = jobareaName;
		}
	}
   
	/**
	 * Carries no data; the class itself is the signal.
	 */
	public static class MsgNumRefresh implements Serializable {
		private static final long serialVersionUID = -558583486146148522L;
		public MsgNumRefresh() {

		}
	}
    /**推送消息1：是否有新消息*/
	public static class PushMsg implements Serializable {
		private static final long serialVersionUID = -558583486146148522L;
		public PushMsg() {

		}
	}
	/** 消息列表页面标记消息阅读 */
	public static class MsgListRefresh implements Serializable {
		/**
		 * Readed and Delete name the two type values this class defines; being non-final statics,
		 * any assignment changes them for every user.
		 */
		public static String Readed="Readed";
		public static String Delete="Delete";
		private static final long serialVersionUID = -558583486146148522L;
		/**
		 * No no-argument constructor here, so type and index must always be supplied.
		 */
		public MsgListRefresh(String type,int index) {
			this.type=type;
			this.index=index;
		}
		public String type;
		public int index;
	}
	
	/**
	 * Like ResumeRefreshEvent, it holds only a message string; receivers tell such events apart by
	 * class.
	 */
	public static class RsdlFinishEvent implements Serializable {
		private static final long serialVersionUID = -558583486146148522L;
		public RsdlFinishEvent() {
		}
		public RsdlFinishEvent(String message) {
			this.message = message;
		}
		public String message="";
	}
	public static class YwslFinishEvent implements Serializable {
		private static final long serialVersionUID = -558583486146148522L;
		public YwslFinishEvent() {
		}
		public YwslFinishEvent(String message) {
			this.message = message;
		}
		public String message="";
	}
	 
   
}
