/*
 * Keeps one viewing-history row per user, course id and history type, recording the last ware
 * viewed. ClassCourseServiceImpl calls the first method from its thread pool with a course ware,
 * and the second method takes a request object. Both look for an existing row and, if none exists,
 * create one under a lock; otherwise they move the row to the new ware and refresh its modified
 * time. For TOPIC rows written from a request, the course id field holds a topic id.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassCourse;
import cn.gallatec.ott.entity.clazz.ClassCourseWare;
import cn.gallatec.ott.entity.clazz.ClassMemberHistory;
import cn.gallatec.ott.entity.clazz.ClassTopicRelation;
import cn.gallatec.ott.enums.HistoryTypeEnum;
import cn.gallatec.ott.enums.TemplateCodeEnum;
import cn.gallatec.ott.repository.clazz.ClassCourseRepository;
import cn.gallatec.ott.repository.clazz.ClassMemberHistoryRepository;
import cn.gallatec.ott.repository.clazz.ClassTopicRelationRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassMemberHistoryService;
import cn.gallatec.ott.vo.clazz.ClassHistoryReq;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassMemberHistoryServiceImpl implements ClassMemberHistoryService {

  private static final Logger log = LoggerFactory.getLogger(ClassMemberHistoryServiceImpl.class);

  @Autowired
  ClassMemberHistoryRepository classMemberHistoryRepository;

  @Autowired
  ClassCourseRepository classCourseRepository;

    @Autowired
    ClassTopicRelationRepository  classTopicRelationRepository;

  @Override
  public void saveCourseMemberHistory(String uid,ClassCourseWare courseWare, HistoryTypeEnum type,String templateCode) {
    // The unlocked lookup lets a repeat view update without taking the lock; only a missing row
    // goes through the locked check-then-insert.
    ClassMemberHistory oldHistory =classMemberHistoryRepository.getFirstByUidAndCourseIdAndType(uid,courseWare.getCourseId(),type);
    ClassMemberHistory memberHistory=null;
    if (oldHistory==null){
      // The lock is this bean instance's monitor. While one thread holds it, every new-row insert
      // by either method waits, including its repository calls.
      synchronized (this){
        //加锁后再判断一下，防止排队等锁的线程重复插入
        oldHistory=classMemberHistoryRepository.getFirstByUidAndCourseIdAndType(uid,courseWare.getCourseId(),type);
        if (oldHistory==null){
          memberHistory=new ClassMemberHistory();
          // valueOf throws IllegalArgumentException if templateCode is not the exact name of a
          // TemplateCodeEnum constant, and that happens before any save.
          memberHistory.setTemplateCode(TemplateCodeEnum.valueOf(templateCode));
          if (HistoryTypeEnum.COURSE==type){
            // COURSE rows copy the course's icon image, so the course is read again here rather
            // than taken from the caller.
            ClassCourse course = classCourseRepository.find(courseWare.getCourseId());
            memberHistory.setUid(uid);
            memberHistory.setCourseId(course.getId());
            memberHistory.setCourseIcon(course.getIconImg());
            memberHistory.setWareId(courseWare.getId());
            memberHistory.setWareTitle(courseWare.getTitle());
            memberHistory.setType(type);
          }else if(HistoryTypeEnum.TOPIC==type){
            memberHistory.setUid(uid);
            memberHistory.setCourseId(courseWare.getCourseId());
            memberHistory.setWareId(courseWare.getId());
            // TOPIC rows store the ware's play URL in the icon field.
            memberHistory.setCourseIcon(courseWare.getPlayUrl());
            memberHistory.setWareTitle(courseWare.getTitle());
            memberHistory.setType(type);
          }
          classMemberHistoryRepository.save(memberHistory);
        }
      }
    }else {
      //修改更新时间
      oldHistory.setWareId(courseWare.getId());
      oldHistory.setWareTitle(courseWare.getTitle());
      oldHistory.setGmtModified(new Date());
      classMemberHistoryRepository.update(oldHistory);
    }
  }

  @Override
  public ApiResult saveCourseMemberHistory(ClassHistoryReq classHistoryReq) {
    // The whole request is logged as JSON before any check.
    log.info(JSON.toJSONString(classHistoryReq));
    String uid = classHistoryReq.getUid();
    ClassMemberHistory oldHistory =classMemberHistoryRepository.getFirstByUidAndCourseIdAndType(uid,classHistoryReq.getCourseId(),classHistoryReq.getHistoryType());
    ClassMemberHistory memberHistory=null;
    if (oldHistory==null){
      synchronized (this){
        //加锁后再判断一下，防止排队等锁的线程重复插入
        oldHistory=classMemberHistoryRepository.getFirstByUidAndCourseIdAndType(uid,classHistoryReq.getCourseId(),classHistoryReq.getHistoryType());
        if (oldHistory==null){
          memberHistory=new ClassMemberHistory();
          // The template code is taken from the request as it is, without parsing.
          memberHistory.setTemplateCode(classHistoryReq.getTemplateCode());
          if (Objects.equals(HistoryTypeEnum.COURSE,classHistoryReq.getHistoryType())){
            ClassCourse course = classCourseRepository.find(classHistoryReq.getCourseId());
            // Returning from inside the synchronized block releases the lock; nothing is saved
            // when the course or the topic relation is missing.
            if (Objects.isNull(course)){
                return ApiResult.error(ApiCode.DATA_ERROR);
            }
            memberHistory.setUid(uid);
            memberHistory.setCourseId(course.getId());
            memberHistory.setCourseIcon(course.getIconImg());
            memberHistory.setWareId(classHistoryReq.getId());
            memberHistory.setWareTitle(classHistoryReq.getTitle());
            memberHistory.setType(classHistoryReq.getHistoryType());
          }else if(Objects.equals(HistoryTypeEnum.TOPIC,classHistoryReq.getHistoryType())){
            memberHistory.setUid(uid);
            // Here the request id names a topic relation row: its topic id becomes the course id
            // and its icon the course icon, while the same request id is stored as the ware id.
            ClassTopicRelation classTopicRelation = classTopicRelationRepository.find(classHistoryReq.getId());
            if (Objects.isNull(classTopicRelation)){
                return ApiResult.error(ApiCode.DATA_ERROR);
            }
            memberHistory.setCourseId(classTopicRelation.getTopicId());
            memberHistory.setWareId(classHistoryReq.getId());
            memberHistory.setCourseIcon(classTopicRelation.getIcon());
            memberHistory.setWareTitle(classHistoryReq.getTitle());
            memberHistory.setType(classHistoryReq.getHistoryType());
          }
          classMemberHistoryRepository.save(memberHistory);
        }
      }
    }else {
      //修改更新时间
      oldHistory.setWareId(classHistoryReq.getId());
      oldHistory.setWareTitle(classHistoryReq.getTitle());
      oldHistory.setGmtModified(new Date());
      classMemberHistoryRepository.update(oldHistory);
    }
    // Success is returned after an insert or an update, and also when another thread inserted the
    // row first and nothing was written.
    return ApiResult.ok();
  }
}
