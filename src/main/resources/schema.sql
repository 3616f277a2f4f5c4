CREATE TABLE IF NOT EXISTS m_system_parameter (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    param_name VARCHAR(64),
    param_value VARCHAR(1000),
    remark TEXT,
    create_by VARCHAR(64),
    create_date DATETIME,
    update_by VARCHAR(64),
    update_date DATETIME,
    del_flag VARCHAR(1) NOT NULL DEFAULT '0'
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS m_power_type (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    power_spec_name VARCHAR(64),
    deposit_cost VARCHAR(20),
    remark TEXT,
    create_by VARCHAR(64),
    create_date DATETIME,
    update_by VARCHAR(64),
    update_date DATETIME,
    del_flag VARCHAR(1) NOT NULL DEFAULT '0'
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS m_advert_info (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    city_id VARCHAR(64),
    start_date DATE,
    end_date DATE,
    image_url VARCHAR(255),
    display_num VARCHAR(20),
    touch_flag VARCHAR(1),
    touch_num VARCHAR(20),
    touch_url VARCHAR(255),
    touch_type VARCHAR(1),
    remark TEXT,
    create_by VARCHAR(64),
    create_date DATETIME,
    update_by VARCHAR(64),
    update_date DATETIME,
    del_flag VARCHAR(1) NOT NULL DEFAULT '0'
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS m_count_interface_in (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    ip_address VARCHAR(64),
    count_time VARCHAR(20),
    interface_name VARCHAR(255),
    in_num INT,
    remark TEXT,
    create_by VARCHAR(64),
    create_date DATETIME,
    update_by VARCHAR(64),
    update_date DATETIME,
    del_flag VARCHAR(1) NOT NULL DEFAULT '0'
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS m_back_server_timer_task (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    run_time DATETIME,
    task_name VARCHAR(64),
    task_type VARCHAR(1),
    url_info VARCHAR(255),
    param_info VARCHAR(1000),
    interval_time VARCHAR(20),
    confirm_flag VARCHAR(1),
    result_flag VARCHAR(10),
    remark TEXT,
    create_by VARCHAR(64),
    create_date DATETIME,
    update_by VARCHAR(64),
    update_date DATETIME,
    del_flag VARCHAR(1) NOT NULL DEFAULT '0'
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS export_queue_list (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    status VARCHAR(1),
    result_type VARCHAR(20),
    full_path VARCHAR(255),
    output_name VARCHAR(255),
    end_date DATETIME,
    field_width TEXT,
    service_type VARCHAR(255),
    method_name VARCHAR(64),
    para_type VARCHAR(255),
    para_value TEXT,
    remark TEXT,
    create_by VARCHAR(64),
    create_date DATETIME,
    update_by VARCHAR(64),
    update_date DATETIME,
    del_flag VARCHAR(1) NOT NULL DEFAULT '0'
) DEFAULT CHARSET=utf8mb4;
