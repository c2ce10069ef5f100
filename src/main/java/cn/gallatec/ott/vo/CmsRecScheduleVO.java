/*
 * Describes one schedule row for a grade: for each of six subjects it carries a lesson id beside
 * that lesson's display name, plus a status and a creation time. Each id field and its matching
 * name field are set separately, and nothing here keeps them in step.
 */
package cn.gallatec.ott.vo;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class CmsRecScheduleVO implements Serializable {
	/**
	 * id
	 */
	private Long id;
	/**
	 * 年级
	 */
	private GradeEnum grade;
	/**
	 * 课时id
	 */
	private Long chinese;
	/**
	 * 课时id
	 */
	private Long math;
	/**
	 * 课时id
	 */
	private Long english;
	/**
	 * 课时id
	 */
	private Long chineseRead;
	/**
	 * 课时id
	 */
	private Long science;
	/**
	 * 课时id
	 */
	private Long art;
	/**
	 * 语文
	 */
	private String chineseName;
	/**
	 * 数学
	 */
	private String mathName;
	/**
	 * 英语
	 */
	private String englishName;
	/**
	 * 语文阅读
	 */
	private String chineseReadName;
	/**
	 * 科学
	 */
	private String scienceName;
	/**
	 * 美术
	 */
	private String artName;
	/**
	 * 状态
	 */
	private BaseStatusEnum status;
	/**
	 * 创建时间
	 */
	private Date gmtCreated;
}
