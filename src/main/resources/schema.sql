create table if not exists problem (
    problem_id int primary key auto_increment,
    title varchar(100),
    level varchar(20),
    description text,
    template_code text,
    test_case text
);
