/*
 * Spring service that answers getAllBooth from the injected booth repository.
 */
package cn.gallatec.ott.service.impl;

import cn.gallatec.ott.repository.BoothRepository;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.BoothService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BoothServiceImpl implements BoothService {

	@Autowired
	BoothRepository boothRepository;

	@Override
	public ApiResult getAllBooth() {
		// No filter or paging: every booth that findAll returns is wrapped in a SUCCESS result.
		return ApiResult.ok(boothRepository.findAll());
	}
}
