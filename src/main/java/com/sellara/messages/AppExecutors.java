package com.sellara.messages;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
	private final Executor mDiskIO;

	/**
	 * Para realizar as operações internas na memória do aparelho de forma assíncrona.
	 */
	private AppExecutors(final Executor diskIO) {
		mDiskIO = diskIO;
	}

	/**
	 * One thread runs all disk tasks one at a time, in the order they are submitted.
	 */
	public AppExecutors() {
		this(Executors.newSingleThreadExecutor());
	}

	public Executor diskIO() {
		return mDiskIO;
	}
}
