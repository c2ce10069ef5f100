/*
 * Serializable Lombok bean that pairs a race question entity with a member question-result entity,
 * both null until set.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassMemberQuestionResult;
import cn.gallatec.ott.entity.clazz.ClassRaceQuestion;
import lombok.Data;

import java.io.Serializable;

@Data
public class QuestionResultVO implements Serializable {

  private ClassMemberQuestionResult memberQuestionResult;

  private ClassRaceQuestion question;

}
