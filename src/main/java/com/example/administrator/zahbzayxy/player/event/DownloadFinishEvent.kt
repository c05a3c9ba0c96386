package com.example.administrator.zahbzayxy.player.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/** Posted once a finished download has been stored by CCDownloadDataTool. */
class DownloadFinishEvent : LiveEvent
