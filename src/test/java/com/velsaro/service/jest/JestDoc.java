package com.velsaro.service.jest;

import com.velsaro.service.annotation.jest.JestUpdate;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.elasticsearch.annotations.Document;

/** The tests' document: name is one lower-case word, so a term query finds it. */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Document(indexName = "jest_doc", type = "jest_doc")
public class JestDoc {
    private Long id;
    @JestUpdate
    private String name;
    @JestUpdate(isUpdateNull = false)
    private Integer score;
    private Date createTime;
}
