/*
 * Boots the Spring application, which scans this package and its subpackages for the controller,
 * service and mapper beans.
 */
package cn.edu.brivevel.rabbitmqmyself;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * @className: RabbitmqMyselfApplication
 * @packageName: cn.edu.brivevel.rabbitmqmyself
 */
@SpringBootApplication
public class RabbitmqMyselfApplication {
    public static void main( String[] args )
    {
        SpringApplication.run(RabbitmqMyselfApplication.class, args);
    }
}
