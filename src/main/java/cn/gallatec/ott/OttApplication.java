/*
 * Boots the Spring Boot application and provides a shared thread pool bean.
 */
package cn.gallatec.ott;

import cn.gallatec.ott.data.BasicRepositoryImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * The enabled JPA repositories are built on BasicRepositoryImpl, so the extra methods declared on
 * BasicRepository and BasicStringRepository resolve to that class.
 */
@SpringBootApplication
@EnableJpaRepositories(repositoryBaseClass = BasicRepositoryImpl.class)
public class OttApplication {

    public static void main(String[] args) {
        SpringApplication.run(OttApplication.class, args);
    }

    /**
     * Runs the watch history saves that the course and topic services hand off.
     */
    @Bean(destroyMethod = "shutdown")
    public ExecutorService threadPoolAsyncTaskExecutor() {
        // At most four tasks run at once and the rest wait in the pool's queue; the shutdown
        // destroy method lets queued tasks finish but refuses new ones.
        return Executors.newFixedThreadPool(4);
    }
}
