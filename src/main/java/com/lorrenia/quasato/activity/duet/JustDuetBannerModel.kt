package com.lorrenia.quasato.activity.duet

//头图数据 存储 多的没有
class JustDuetBannerModel : DuetListItem()
