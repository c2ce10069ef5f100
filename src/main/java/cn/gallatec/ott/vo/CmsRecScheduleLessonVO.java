/*
 * Holds lesson lists for six subjects (Chinese, math, English, Chinese reading, science and art)
 * in separate fields, so each subject's lessons travel together in one serializable object.
 */
package cn.gallatec.ott.vo;

import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CmsRecScheduleLessonVO implements Serializable {
	/**
	 * 语文课时
	 */
	private List<ClassScheduleLesson> chineseLessonList;
	/**
	 * 数学课时
	 */
	private List<ClassScheduleLesson> mathLessonList;
	/**
	 * 英语课时
	 */
	private List<ClassScheduleLesson> englishLessonList;
	/**
	 * 语文阅读课时
	 */
	private List<ClassScheduleLesson> chineseReadLessonList;
	/**
	 * 科学课时
	 */
	private List<ClassScheduleLesson> scienceLessonList;
	/**
	 * 美术课时
	 */
	private List<ClassScheduleLesson> artLessonList;

}
