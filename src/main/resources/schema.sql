CREATE TABLE IF NOT EXISTS booth (
  id BIGINT NOT NULL PRIMARY KEY,
  code VARCHAR(512)
);

CREATE TABLE IF NOT EXISTS member (
  uid VARCHAR(64) NOT NULL PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS product (
  id BIGINT NOT NULL PRIMARY KEY,
  channel_code VARCHAR(512),
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS showcase (
  id BIGINT NOT NULL PRIMARY KEY,
  booth_id BIGINT,
  grade VARCHAR(32),
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS app_application (
  id BIGINT NOT NULL PRIMARY KEY,
  title VARCHAR(512),
  summary VARCHAR(512),
  description TEXT,
  icon VARCHAR(512),
  category_id BIGINT,
  developer_id BIGINT,
  suitable_age VARCHAR(512),
  show_img VARCHAR(512),
  version_code INT,
  app_id BIGINT,
  score VARCHAR(512),
  download_amount INT DEFAULT 0,
  status INT DEFAULT 0,
  gmt_created DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS app_category (
  id BIGINT NOT NULL PRIMARY KEY,
  title VARCHAR(512),
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS app_comment (
  id BIGINT NOT NULL PRIMARY KEY,
  application_id BIGINT,
  score INT,
  status INT DEFAULT 0,
  gmt_created DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS app_developer (
  id BIGINT NOT NULL PRIMARY KEY,
  company_name VARCHAR(512),
  status INT DEFAULT 0,
  gmt_created DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS app_recommend (
  id BIGINT NOT NULL PRIMARY KEY,
  title VARCHAR(512),
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS app_recommend_item (
  id BIGINT NOT NULL PRIMARY KEY,
  recommend_id BIGINT,
  application_id BIGINT,
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS app_version (
  id BIGINT NOT NULL PRIMARY KEY,
  version_code INT,
  package_name VARCHAR(512),
  version_name VARCHAR(512),
  version_desc VARCHAR(512),
  download_url VARCHAR(512),
  package_sign VARCHAR(512)
);

CREATE TABLE IF NOT EXISTS class_block (
  id BIGINT NOT NULL PRIMARY KEY,
  title VARCHAR(512)
);

CREATE TABLE IF NOT EXISTS class_block_row (
  id BIGINT NOT NULL PRIMARY KEY,
  block_id BIGINT,
  sort INT,
  template_code VARCHAR(512),
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_comment (
  id BIGINT NOT NULL PRIMARY KEY,
  uid VARCHAR(512),
  opus_id BIGINT,
  status INT DEFAULT 0,
  is_top INT,
  gmt_created DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS class_course (
  id BIGINT NOT NULL PRIMARY KEY,
  code VARCHAR(512),
  title VARCHAR(512),
  sub_title VARCHAR(512),
  icon_img VARCHAR(512),
  cover_img VARCHAR(512),
  summary VARCHAR(512),
  description TEXT,
  key_words VARCHAR(512),
  continuity INT,
  template_code INT,
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_course_ware (
  id BIGINT NOT NULL PRIMARY KEY,
  course_id BIGINT,
  code VARCHAR(512),
  title VARCHAR(512),
  play_url VARCHAR(512),
  icon VARCHAR(512),
  sort INT,
  free INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_expert (
  id BIGINT NOT NULL PRIMARY KEY,
  category_id BIGINT,
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_expert_category (
  id BIGINT NOT NULL PRIMARY KEY,
  title VARCHAR(512),
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_member_history (
  id BIGINT NOT NULL PRIMARY KEY,
  uid VARCHAR(512),
  course_id BIGINT,
  course_icon VARCHAR(512),
  ware_id BIGINT,
  ware_title VARCHAR(512),
  type INT,
  template_code INT,
  gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS class_member_question_result (
  id BIGINT NOT NULL PRIMARY KEY,
  uid VARCHAR(512),
  question_id BIGINT,
  race_id BIGINT,
  grade VARCHAR(32),
  score INT,
  question_judge INT,
  question_answer VARCHAR(512),
  gmt_created DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS class_member_race_result (
  id BIGINT NOT NULL PRIMARY KEY,
  uid VARCHAR(512),
  race_id BIGINT,
  grade VARCHAR(32),
  right_amount INT DEFAULT 0,
  answer_amount INT DEFAULT 0,
  total_score INT,
  duration INT,
  gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  gmt_created DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS class_opus (
  id BIGINT NOT NULL PRIMARY KEY,
  expert_id BIGINT,
  video_url VARCHAR(512),
  icon_img VARCHAR(512),
  cover_img VARCHAR(512),
  category_id BIGINT,
  like_amount INT DEFAULT 0,
  comment_amount INT DEFAULT 0,
  play_amount INT DEFAULT 0,
  target_content VARCHAR(512),
  target_icon VARCHAR(512),
  target_type INT,
  title VARCHAR(512),
  summary VARCHAR(512),
  key_words VARCHAR(512),
  status INT DEFAULT 0,
  gmt_created DATETIME DEFAULT CURRENT_TIMESTAMP,
  gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS class_opus_category (
  id BIGINT NOT NULL PRIMARY KEY,
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_play_log (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  uid VARCHAR(512),
  course_id BIGINT,
  course_ware_id BIGINT,
  names VARCHAR(512),
  type INT,
  plays_stop_time BIGINT,
  play_date VARCHAR(512),
  status BIGINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_question (
  id BIGINT NOT NULL PRIMARY KEY,
  step_id BIGINT,
  lesson_id BIGINT,
  type INT,
  project_type INT,
  image VARCHAR(512),
  answer VARCHAR(512),
  analysis_a VARCHAR(512),
  analysis_b VARCHAR(512),
  analysis_c VARCHAR(512),
  sort INT
);

CREATE TABLE IF NOT EXISTS class_race (
  id BIGINT NOT NULL PRIMARY KEY,
  title VARCHAR(512),
  icon VARCHAR(512),
  grade VARCHAR(32),
  status INT DEFAULT 0,
  duration INT,
  week_seq INT,
  course VARCHAR(512),
  start_time DATETIME,
  end_time DATETIME,
  start_day VARCHAR(512),
  subscribe_amount INT DEFAULT 0,
  gmt_created DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS class_race_question (
  id BIGINT NOT NULL PRIMARY KEY,
  race_id BIGINT,
  grade VARCHAR(32),
  image VARCHAR(512),
  answer VARCHAR(512),
  score INT,
  sort INT,
  status INT DEFAULT 0,
  analysis VARCHAR(512),
  analysis_a VARCHAR(512),
  analysis_b VARCHAR(512),
  analysis_c VARCHAR(512),
  template_type INT
);

CREATE TABLE IF NOT EXISTS class_rec_schedule (
  id BIGINT NOT NULL PRIMARY KEY,
  grade VARCHAR(32),
  week_seq INT,
  chinese BIGINT,
  math BIGINT,
  english BIGINT,
  chinese_read BIGINT,
  science BIGINT,
  art BIGINT,
  gmt_created DATETIME DEFAULT CURRENT_TIMESTAMP,
  gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_rec_subject (
  id BIGINT NOT NULL PRIMARY KEY,
  grade VARCHAR(32),
  subject_id BIGINT,
  status INT DEFAULT 0,
  gmt_created DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS class_recommend (
  id BIGINT NOT NULL PRIMARY KEY,
  title VARCHAR(512),
  bg_img VARCHAR(512),
  template_code INT,
  sort INT,
  grade VARCHAR(32),
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_recommend_item (
  id BIGINT NOT NULL PRIMARY KEY,
  recommend_id BIGINT,
  title VARCHAR(512),
  summary VARCHAR(512),
  icon VARCHAR(512),
  target_type INT,
  target_content VARCHAR(512),
  course_id BIGINT,
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_row_item (
  id BIGINT NOT NULL PRIMARY KEY,
  row_id BIGINT,
  content VARCHAR(512),
  icon VARCHAR(512),
  target_type INT,
  target_content VARCHAR(512),
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_schedule_course (
  id BIGINT NOT NULL PRIMARY KEY,
  title VARCHAR(512),
  grade VARCHAR(32),
  course INT,
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_schedule_lesson (
  id BIGINT NOT NULL PRIMARY KEY,
  unit_id BIGINT,
  title VARCHAR(512),
  lesson_type INT,
  video VARCHAR(512),
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_schedule_lesson_step (
  id BIGINT NOT NULL PRIMARY KEY,
  lesson_id BIGINT,
  type INT,
  video VARCHAR(512),
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_schedule_question_result (
  id BIGINT NOT NULL PRIMARY KEY,
  uid VARCHAR(512),
  question_id BIGINT,
  lesson_id BIGINT,
  question_answer VARCHAR(512),
  question_judge INT
);

CREATE TABLE IF NOT EXISTS class_schedule_unit (
  id BIGINT NOT NULL PRIMARY KEY,
  course_id BIGINT,
  title VARCHAR(512),
  semester VARCHAR(512),
  edition INT,
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_study_result (
  id BIGINT NOT NULL PRIMARY KEY,
  uid VARCHAR(512),
  type VARCHAR(32),
  content_id BIGINT,
  study_status INT,
  gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS class_subject (
  id BIGINT NOT NULL PRIMARY KEY,
  title VARCHAR(512),
  grade VARCHAR(32),
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_subject_lesson (
  id BIGINT NOT NULL PRIMARY KEY,
  subject_id BIGINT,
  title VARCHAR(512),
  icon VARCHAR(512),
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_subject_lesson_step (
  id BIGINT NOT NULL PRIMARY KEY,
  lesson_id BIGINT,
  type INT,
  title VARCHAR(512),
  icon VARCHAR(512),
  video VARCHAR(512),
  sort INT,
  status INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS class_subscribe (
  id BIGINT NOT NULL PRIMARY KEY,
  expert_id BIGINT,
  uid VARCHAR(512),
  status INT DEFAULT 0,
  gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS class_topic (
  id BIGINT NOT NULL PRIMARY KEY,
  code VARCHAR(512),
  title VARCHAR(512),
  bg_img VARCHAR(512),
  icon VARCHAR(512),
  template_code INT
);

CREATE TABLE IF NOT EXISTS class_topic_relation (
  id BIGINT NOT NULL PRIMARY KEY,
  topic_id BIGINT,
  target_name VARCHAR(512),
  target_content VARCHAR(512),
  icon VARCHAR(512),
  sort INT,
  status INT DEFAULT 0
);

INSERT IGNORE INTO booth (id, code) VALUES (1, 'CLASS_BANNER');

INSERT IGNORE INTO class_block (id, title) VALUES (1, '学前'), (2, '小学'), (3, '中学');
