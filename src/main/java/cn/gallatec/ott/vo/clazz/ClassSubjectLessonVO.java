/*
 * Bundles one subject with its lesson list and an id marking the current entry, for serializable
 * transfer.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassSubject;
import cn.gallatec.ott.entity.clazz.ClassSubjectLesson;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ClassSubjectLessonVO  implements Serializable {


    private ClassSubject subject;

    private List<ClassSubjectLesson> lessonList;

    /**
     * Nothing here ties this id to an entry in lessonList.
     */
    private Long currentId;
}
