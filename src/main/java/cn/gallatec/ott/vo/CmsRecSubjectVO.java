/*
 * Pairs a recommended subject record with its subject record in one serializable object.
 */
package cn.gallatec.ott.vo;

import cn.gallatec.ott.entity.clazz.ClassRecSubject;
import cn.gallatec.ott.entity.clazz.ClassSubject;
import lombok.Data;

import java.io.Serializable;

@Data
public class CmsRecSubjectVO implements Serializable {

	/**
	 * 推荐学科
	 */
	private ClassRecSubject classRecSubject;

	/**
	 * 学科
	 */
	private ClassSubject classSubject;

}
