/*
 * Holds pairs of string constants for client-server operations: a short code of a letter and two
 * digits, such as g01, naming an operation, and an underscore-prefixed path naming its server
 * endpoint. Groups cover login, work-injury and personal-injury disability records, work groups,
 * reminders, cases, case logs, case sharing and backup uploads. A code is tied to its path only by
 * sharing the same name with a leading underscore, so adding an operation means adding both
 * constants.
 */
package com.welravia.android.lawfee.busi;

/**
 * The manual login u01 and the automatic login u02 map to the same /login/appLogin path, so the
 * path alone does not tell them apart.
 */
public class BusiType {
	
	/**
	 * 用户登录
	 */
	public static final String USR_LOGIN = "u01";
	
	/**
	 * 用户二维码登录
	 */
	public static final String USR_APP_SCAN = "u03";
	/**
	 * This QR-code login pair is declared together, whereas every other group lists all its codes
	 * first and its paths after them.
	 */
	public static final String _USR_APP_SCAN = "/login/appScan";
	
	/**
	 * 用户登录-自动
	 */
	public static final String USR_LOGIN_AUTO = "u02";
	
	/**
	 * 服务接口-用户登录
	 */
	public static final String _USR_LOGIN = "/login/appLogin";
	
	/**
	 * 服务接口-用户登录-自动
	 */
	public static final String _USR_LOGIN_AUTO = "/login/appLogin";
	
	// ------------------------------------------------------------
	/**
	 * 根据ID号查询工伤定残
	 */
	public static final String GSPC_QC_ID = "g02";
	
	/**
	 * 根据姓名查询工伤定残
	 */
	public static final String GSPC_QC_XM = "g01";
	
	/**
	 * 添加工伤定残
	 */
	public static final String GSPC_INSERT = "g03";
	
	/**
	 * 更新工伤定残
	 */
	public static final String GSPC_UPDATE = "g04";
	
	/**
	 * 删除工伤定残
	 */
	public static final String GSPC_DELETE = "g05";
	
	/**
	 * 计算工伤定残
	 */
	public static final String GSPC_CALC = "g06";
	
	/**
	 * 服务接口-根据ID号查询工伤定残
	 */
	public static final String _GSPC_QC_ID = "/gspc/getById";
	
	/**
	 * 服务接口-根据姓名查询工伤定残
	 */
	public static final String _GSPC_QC_XM = "/gspc/getByXm";
	
	/**
	 * 服务接口-添加工伤定残
	 */
	public static final String _GSPC_INSERT = "/gspc/insert";
	
	/**
	 * 服务接口-更新工伤定残
	 */
	public static final String _GSPC_UPDATE = "/gspc/update";
	
	/**
	 * 服务接口-删除工伤定残
	 */
	public static final String _GSPC_DELETE = "/gspc/delByIds";
	
	/**
	 * 服务接口-计算工伤定残
	 */
	public static final String _GSPC_CALC = "/gspc/calc";
	
	// ------------------------------------------------------------
	/**
	 * 根据ID号查询人损伤残
	 */
	public static final String RSPC_QC_ID = "r02";
	
	/**
	 * 根据姓名查询人损伤残
	 */
	public static final String RSPC_QC_XM = "r01";
	
	/**
	 * 添加人损伤残
	 */
	public static final String RSPC_INSERT = "r03";
	
	/**
	 * 更新人损伤残
	 */
	public static final String RSPC_UPDATE = "r04";
	
	/**
	 * 删除人损伤残
	 */
	public static final String RSPC_DELETE = "r05";
	
	/**
	 * 计算人损伤残
	 */
	public static final String RSPC_CALC = "r06";
	
	/**
	 * 服务接口-根据ID号查询人损伤残
	 */
	public static final String _RSPC_QC_ID = "/rssh2/getById";
	
	/**
	 * 服务接口-根据姓名查询人损伤残
	 */
	public static final String _RSPC_QC_XM = "/rssh2/getByXm";
	
	/**
	 * 服务接口-添加人损伤残
	 */
	public static final String _RSPC_INSERT = "/rssh2/insert";
	
	/**
	 * 服务接口-更新人损伤残
	 */
	public static final String _RSPC_UPDATE = "/rssh2/update";
	
	/**
	 * 服务接口-删除人损伤残
	 */
	public static final String _RSPC_DELETE = "/rssh2/delByIds";
	
	/**
	 * 服务接口-计算人损伤残
	 */
	public static final String _RSPC_CALC = "/rssh2/calc";
	
	// ------------------------------------------------------------
	/**
	 * 查询全部工作组
	 */
	public static final String WG_QC_ALL = "w01";
	
	/**
	 * 添加工作组
	 */
	public static final String WG_INSERT = "w02";
	
	/**
	 * 更新工作组
	 */
	public static final String WG_UPDATE = "w03";
	
	/**
	 * 删除工作组
	 */
	public static final String WG_DELETE = "w04";
	
	/**
	 * 服务接口-查询全部工作组
	 */
	public static final String _WG_QC_ALL = "/workGroup/getAll";
	
	/**
	 * 服务接口-添加工作组
	 */
	public static final String _WG_INSERT = "/workGroup/insert";
	
	/**
	 * 服务接口-更新工作组
	 */
	public static final String _WG_UPDATE = "/workGroup/update";
	
	/**
	 * 服务接口-删除工作组
	 */
	public static final String _WG_DELETE = "/workGroup/delByIds";
	
	// ------------------------------------------------------------
	/**
	 * 查询全部个人提醒
	 */
	public static final String GZTX_QC_ALL = "t01";
	
	/**
	 * 根据ID号查询个人提醒ID列表
	 */
	public static final String GZTX_QC_ID = "t02";
	
	/**
	 * 添加个人提醒
	 */
	public static final String GZTX_INSERT = "t03";
	
	/**
	 * 更新个人提醒
	 */
	public static final String GZTX_UPDATE = "t04";
	
	/**
	 * 删除个人提醒
	 */
	public static final String GZTX_DELETE = "t05";
	
	/**
	 * 个人案件提醒数量
	 */
	public static final String GZTX_COUNT = "t06";
	
	/**
	 * 服务接口-查询全部个人提醒
	 */
	public static final String _GZTX_QC_ALL = "/wake/getAll";
	
	/**
	 * 服务接口-根据ID号查询个人提醒ID列表
	 */
	public static final String _GZTX_QC_ID = "/wake/getById";
	
	/**
	 * 服务接口-添加个人提醒
	 */
	public static final String _GZTX_INSERT = "/wake/insert";
	
	/**
	 * 服务接口-更新个人提醒
	 */
	public static final String _GZTX_UPDATE = "/wake/update";
	
	/**
	 * 服务接口-删除个人提醒
	 */
	public static final String _GZTX_DELETE = "/wake/delByIds";
	
	/**
	 * 服务接口-个人案件提醒数量
	 */
	public static final String _GZTX_COUNT = "/wake/getCount";
	
	// --------------------------------------------------------
	/**
	 * 根据ID号查询个人案件
	 */
	public static final String CASE_QC_ID = "c02";
	
	/**
	 * 根据条件查询个人案件
	 */
	public static final String CASE_QC_TJ = "c01";
	
	/**
	 * 添加个人案件
	 */
	public static final String CASE_INSERT = "c03";
	
	/**
	 * 更新个人案件
	 */
	public static final String CASE_UPDATE = "c04";
	
	/**
	 * 删除个人案件
	 */
	public static final String CASE_DELETE = "c05";
	
	/**
	 * 统计个人案件
	 */
	public static final String CASE_TJ = "c06";
	
	/**
	 * 个人案件数量
	 */
	public static final String CASE_COUNT = "c07";
	
	/**
	 * 服务接口-根据ID号查询个人案件
	 */
	public static final String _CASE_QC_ID = "/caseMain/getById";
	
	/**
	 * 服务接口-根据条件查询个人案件
	 */
	public static final String _CASE_QC_TJ = "/caseMain/getByTj";
	
	/**
	 * 服务接口-添加个人案件
	 */
	public static final String _CASE_INSERT = "/caseMain/insert";
	
	/**
	 * 服务接口-更新个人案件
	 */
	public static final String _CASE_UPDATE = "/caseMain/update";
	
	/**
	 * 服务接口-删除个人案件
	 */
	public static final String _CASE_DELETE = "/caseMain/delByIds";
	
	/**
	 * 服务接口-统计个人案件
	 */
	public static final String _CASE_TJ = "/caseMain/tj";
	
	/**
	 * 服务接口-个人案件数量
	 */
	public static final String _CASE_COUNT = "/caseMain/getCount";
	
	// --------------------------------------------------------
	/**
	 * 根据案件ID号查询个人案件日志
	 */
	public static final String CASE_LOG_QC_ID = "c30";
	
	/**
	 * 添加个人案件日志
	 */
	public static final String CASE_LOG_INSERT = "c31";
	
	/**
	 * 更新个人案件日志
	 */
	public static final String CASE_LOG_UPDATE = "c32";
	
	/**
	 * 更新个人案件日志多选框
	 */
	public static final String CASE_LOG_UPDATE_JRZT = "c32";
	
	/**
	 * 删除个人案件日志
	 */
	public static final String CASE_LOG_DELETE = "c33";
	
	/**
	 * 查询待完成案件
	 */
	public static final String CASE_LOG_DBYL = "c34";
	
	/**
	 * 服务接口-根据案件ID号查询个人案件日志
	 */
	public static final String _CASE_LOG_QC_ID = "/caseLog/getByAjid";
	
	/**
	 * 服务接口-添加个人案件日志
	 */
	public static final String _CASE_LOG_INSERT = "/caseLog/insert";
	
	/**
	 * 服务接口-更新个人案件日志
	 */
	public static final String _CASE_LOG_UPDATE = "/caseLog/update";
	
	/**
	 * 服务接口-更新个人案件日志多选框
	 */
	public static final String _CASE_LOG_UPDATE_JRZT = "/caseLog/updateJrzt";
	
	/**
	 * 服务接口-删除个人案件日志
	 */
	public static final String _CASE_LOG_DELETE = "/caseLog/delByIds";
	
	/**
	 * 服务接口-查询待完成案件
	 */
	public static final String _CASE_LOG_DBYL = "/caseLog/dbyl";
	
	// --------------------------------------------------
	/**
	 * 查询案件共享
	 */
	public static final String CASE_SHARE_QC_AJID = "c10";
	
	/**
	 * 更新案件共享
	 */
	public static final String CASE_SHARE_UPDATE = "c11";
	
	/**
	 * 服务接口-查询案件共享
	 */
	public static final String _CASE_SHARE_QC_AJID = "/caseShare/getByAjid";
	
	/**
	 * 服务接口-更新案件共享
	 */
	public static final String _CASE_SHARE_UPDATE = "/caseShare/update";
	
	// --------------------------------------------------
	/**
	 * 上传个人案件
	 */
	public static final String UPLOAD_CASE = "b01";
	
	/**
	 * 上传个人案件日志
	 */
	public static final String UPLOAD_CASE_LOG = "b02";
	
	/**
	 * 上传工伤定残
	 */
	public static final String UPLOAD_GSPC = "b03";
	
	/**
	 * 上传人损伤残
	 */
	public static final String UPLOAD_RSSH = "b04";
	
	/**
	 * 服务接口-上传个人案件
	 */
	public static final String _UPLOAD_CASE = "/bak/uploadCase";
	
	/**
	 * 服务接口-上传个人案件日志
	 */
	public static final String _UPLOAD_CASE_LOG = "/bak/uploadCaseLog";
	
	/**
	 * 服务接口-上传工伤定残
	 */
	public static final String _UPLOAD_GSPC = "/bak/uploadGspc";
	
	/**
	 * 服务接口-上传人损伤残
	 */
	public static final String _UPLOAD_RSSH = "/bak/uploadRssh";
	
}
