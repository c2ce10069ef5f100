/*
 * Holds a list of subjects with an id for the current one, as a serializable value.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassSubject;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ClassSubjectVO implements Serializable {

    private List<ClassSubject> classSubjects;

    private Long currentId;

}
