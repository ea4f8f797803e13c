package com.velsaro.service.jest;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.elasticsearch.annotations.Document;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Document(indexName = "jest_doc", type = "doc")
public class JestDoc {
    private Long id;
    private String name;
    private Integer score;
    private Date createTime;
}
