/*
 * Builds expert-facing views and manages follows. getAllClassExpert puts the user's followed
 * experts first as an unsaved group with sort 0, then one group for each NORMAL expert category in
 * sort order, each holding its NORMAL experts in sort order. info loads one expert with a
 * subscribed flag, the expert's successful opus newest first, and every opus category with its
 * successful opus. subscribe toggles one follow row per user and expert between NORMAL and
 * ABNORMAL, and that status is what both the follow group and the subscribed flag read.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassExpert;
import cn.gallatec.ott.entity.clazz.ClassExpertCategory;
import cn.gallatec.ott.entity.clazz.ClassOpus;
import cn.gallatec.ott.entity.clazz.ClassOpusCategory;
import cn.gallatec.ott.entity.clazz.ClassSubscribe;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.OpusStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.repository.clazz.ClassExpertCategoryRepository;
import cn.gallatec.ott.repository.clazz.ClassExpertRepository;
import cn.gallatec.ott.repository.clazz.ClassOpusCategoryRepository;
import cn.gallatec.ott.repository.clazz.ClassOpusRepository;
import cn.gallatec.ott.repository.clazz.ClassSubscribeRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassExpertService;
import cn.gallatec.ott.vo.clazz.ClassExpertCategoryVO;
import cn.gallatec.ott.vo.clazz.ClassExpertVO;
import cn.gallatec.ott.vo.clazz.ClassOpusCategoryVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassExpertServiceImpl implements ClassExpertService {
  private static final Logger log = LoggerFactory.getLogger(ClassExpertServiceImpl.class);
  @Autowired
  ClassExpertRepository classExpertRepository;
  @Autowired
  ClassExpertCategoryRepository classExpertCategoryRepository;
  @Autowired
  ClassOpusRepository classOpusRepository;
  @Autowired
  ClassSubscribeRepository classSubscribeRepository;
  @Autowired
  ClassOpusCategoryRepository classOpusCategoryRepository;

  @Override
  public ApiResult getAllClassExpert(String uid) {
    List<ClassExpertCategoryVO> classExpertVOList = new ArrayList<>();
    // Expert ids come from the user's NORMAL follow rows, most recently modified first; an empty
    // list skips the follow group entirely rather than adding an empty one.
    List<Long> expertIds = classSubscribeRepository.findExpertIdByUidAndStatusOrderByGmtModifiedDesc(uid, BaseStatusEnum.NORMAL);
    if (expertIds != null && expertIds.size() > 0){
      List<ClassExpert> classExpertByIds = classExpertRepository.getClassExpertByIds(expertIds);
      if (classExpertByIds != null && classExpertByIds.size() > 0){
        // The follow group is a fresh category object that is never saved, so it has no id and
        // only the status, title and sort set here.
        ClassExpertCategoryVO classExpertCategoryVO = new ClassExpertCategoryVO();
        ClassExpertCategory classExpertCategory = new ClassExpertCategory();
        classExpertCategory.setStatus(BaseStatusEnum.NORMAL);
        classExpertCategory.setTitle("我的关注");
        classExpertCategory.setSort(0);
        classExpertCategoryVO.setClassExpertCategory(classExpertCategory);
        classExpertCategoryVO.setClassExpertList(classExpertByIds);
        classExpertVOList.add(classExpertCategoryVO);
      }
    }
    ClassExpertCategory classExpertCategory = new ClassExpertCategory();
    classExpertCategory.setStatus(BaseStatusEnum.NORMAL);
    // Each query gets its own one-entry ordered map, which SortHelper turns into an ascending sort
    // on the sort field.
    List<ClassExpertCategory> classExpertCategoryList = classExpertCategoryRepository.find(classExpertCategory,SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
      put("sort", BaseOrderEnum.ASC);
    }}));
    // One expert query runs per category, so the query count grows with the number of categories;
    // a category with no experts still appears with an empty list.
    classExpertCategoryList.forEach((category)->{
      ClassExpert classExpert = new ClassExpert();
      classExpert.setCategoryId(category.getId());
      classExpert.setStatus(BaseStatusEnum.NORMAL);
      List<ClassExpert> classExpertList = classExpertRepository.find(classExpert, SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
          put("sort", BaseOrderEnum.ASC);
        }}));
      ClassExpertCategoryVO classExpertCategoryVO = new ClassExpertCategoryVO();
      classExpertCategoryVO.setClassExpertCategory(category);
      classExpertCategoryVO.setClassExpertList(classExpertList);
      classExpertVOList.add(classExpertCategoryVO);
    });
    return ApiResult.ok(classExpertVOList);
  }

  @Override
  public ApiResult info(String uid,Long expertId) {
    ClassExpert classExpert = classExpertRepository.find(expertId);
    if (Objects.isNull(classExpert)) {
      return ApiResult.error(ApiCode.NOT_RESOURSE);
    }
    ClassSubscribe classSubscribe = classSubscribeRepository.findByExpertIdAndUidAndStatus(expertId, uid, BaseStatusEnum.NORMAL);
    // The flag is true only when a NORMAL follow row exists, so a row toggled to ABNORMAL reads as
    // not subscribed.
    classExpert.setSubscribe(Objects.nonNull(classSubscribe));
    // This list holds the expert's own SUCCESS opus, newest created first.
    List<ClassOpus> opusList = classOpusRepository.findByExpertIdAndStatusOrderByGmtCreatedDesc(expertId, OpusStatusEnum.SUCCESS);

    List<ClassOpusCategoryVO> classOpusVOList = new ArrayList<>();
    ClassOpusCategory classOpusCategory = new ClassOpusCategory();
    classOpusCategory.setStatus(BaseStatusEnum.NORMAL);
    List<ClassOpusCategory> classOpusCategoryList = classOpusCategoryRepository.find(classOpusCategory,SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
      put("sort", BaseOrderEnum.ASC);
    }}));
    classOpusCategoryList.forEach((category)->{
      // The per-category query filters only by category and SUCCESS status, not by this expert,
      // and orders by last modification, newest first.
      ClassOpus classOpus = new ClassOpus();
      classOpus.setCategoryId(category.getId());
      classOpus.setStatus(OpusStatusEnum.SUCCESS);
      List<ClassOpus> classOpusList = classOpusRepository.find(classOpus, SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
        put("gmtModified", BaseOrderEnum.DESC);
      }}));
      ClassOpusCategoryVO classOpusCategoryVO = new ClassOpusCategoryVO();
      classOpusCategoryVO.setClassOpusCategory(category);
      classOpusCategoryVO.setClassOpusList(classOpusList);
      classOpusVOList.add(classOpusCategoryVO);
    });
    ClassExpertVO expertVO=new ClassExpertVO();
    expertVO.setClassExpert(classExpert);
    expertVO.setClassOpusList(opusList);
    expertVO.setClassOpusCategoryList(classOpusVOList);
    return ApiResult.ok(expertVO);
  }

  @Override
  public ApiResult subscribe(String uid, Long expertId) {
    // The lookup ignores status, so one row per user and expert is reused. With no row, a NORMAL
    // row is created; a NORMAL row becomes ABNORMAL; a row in any other status becomes NORMAL.
    ClassSubscribe classSubscribe = classSubscribeRepository.findByExpertIdAndUid(expertId, uid);
    if(Objects.isNull(classSubscribe)){
      classSubscribe = new ClassSubscribe();
      classSubscribe.setExpertId(expertId);
      classSubscribe.setUid(uid);
      classSubscribe.setStatus(BaseStatusEnum.NORMAL);
    }else {
      BaseStatusEnum status = classSubscribe.getStatus();
      classSubscribe.setStatus(BaseStatusEnum.NORMAL);
      if(BaseStatusEnum.NORMAL.equals(status)){
        classSubscribe.setStatus(BaseStatusEnum.ABNORMAL);
      }
    }
    // The caller receives the entity the repository returns from save, carrying its final status.
    classSubscribe = classSubscribeRepository.save(classSubscribe);
    return ApiResult.ok(classSubscribe);
  }
}
